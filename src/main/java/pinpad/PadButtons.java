/*
 * Defines the thirteen pad key identifiers (ten digits plus OK, cancel and back) and a static
 * array holding just the ten digit keys, BUTTON_0 through BUTTON_9, in numeric order.
 */
package pinpad;

public final class PadButtons {

    public enum PadButton {
        BUTTON_0,
        BUTTON_1,
        BUTTON_2,
        BUTTON_3,
        BUTTON_4,
        BUTTON_5,
        BUTTON_6,
        BUTTON_7,
        BUTTON_8,
        BUTTON_9,
        BUTTON_OK,
        BUTTON_CANCEL,
        BUTTON_BACK
    }

    public static final PadButton[] buttons = new PadButton[] {
            PadButton.BUTTON_0,
            PadButton.BUTTON_1,
            PadButton.BUTTON_2,
            PadButton.BUTTON_3,
            PadButton.BUTTON_4,
            PadButton.BUTTON_5,
            PadButton.BUTTON_6,
            PadButton.BUTTON_7,
            PadButton.BUTTON_8,
            PadButton.BUTTON_9,
    };
}
