/*
 * Groups the pin pad's constants: thirteen button identities, split into ten digit buttons and
 * three action buttons, the four roles a button can take, and whether a button is drawn as an
 * image or as text.
 */
package com.obmeto.toph.pinpad.internal;

public class Enums {
    public static PinButtons[] pinDigits = {
            PinButtons.BUTTON_0,
            PinButtons.BUTTON_1,
            PinButtons.BUTTON_2,
            PinButtons.BUTTON_3,
            PinButtons.BUTTON_4,
            PinButtons.BUTTON_5,
            PinButtons.BUTTON_6,
            PinButtons.BUTTON_7,
            PinButtons.BUTTON_8,
            PinButtons.BUTTON_9,
    };

    public enum PinButtons {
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

    public static PinButtons[] pinActions = {
            PinButtons.BUTTON_OK,
            PinButtons.BUTTON_CANCEL,
            PinButtons.BUTTON_BACK
    };

    /**
     * Role of a button in the keypad layout; all digits share one role, unlike PinButtons, which
     * has one constant per digit.
     */
    public enum PinType {
        TYPE_DIGIT,
        TYPE_OK,
        TYPE_CANCEL,
        TYPE_BACK
    }

    public enum PinStyleType {
        STYLE_TYPE_IMAGE,
        STYLE_TYPE_TEXT
    }
}
