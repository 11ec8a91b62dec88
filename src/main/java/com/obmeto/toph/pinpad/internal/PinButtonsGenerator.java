/*
 * Builds thirteen pin pad buttons in a fixed slot order: nine digits, cancel, one digit, OK, back.
 * Digit buttons take their pin bytes from an SP800RandomGenerator seeded with a secret, and every
 * button takes its look from the style map built by the PinStyleBuilder. setButtonsStyle and the
 * two-argument generatePinButtons must be called before the no-argument one, since the latter
 * creates the generator and resets the remembered keys. With doNotChangeAfterUpdate set, the first
 * call records the digit keys it received, and later calls ask the generator to update pins for
 * those same keys.
 */
package com.obmeto.toph.pinpad.internal;

import com.obmeto.toph.pinpad.internal.button.PinButton;
import com.obmeto.toph.pinpad.internal.button.PinImageButton;
import com.obmeto.toph.pinpad.internal.button.PinTextButton;
import com.obmeto.toph.pinpad.internal.style.PinImageStyle;
import com.obmeto.toph.pinpad.internal.style.PinStyle;
import com.obmeto.toph.pinpad.internal.style.PinStyleBuilder;
import com.obmeto.toph.pinpad.internal.style.PinTextStyle;
import com.obmeto.toph.pinpad.internal.utils.SP800RandomGenerator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PinButtonsGenerator {

    /**
     * Ten TYPE_DIGIT slots each consume one pin map entry, so the map must hold at least ten
     * entries or iterator().next() throws.
     */
    private static final Enums.PinType[] buttonsSequence = new Enums.PinType[]{
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_CANCEL,
            Enums.PinType.TYPE_DIGIT,
            Enums.PinType.TYPE_OK,
            Enums.PinType.TYPE_BACK,
    };

    private PinStyleBuilder styleBuilder;
    private SP800RandomGenerator randomGenerator;
    private boolean doNotChangeAfterUpdate;
    /**
     * Insertion-ordered, so updatePins receives the keys in the order they were first generated.
     */
    private final Set<Enums.PinButtons> generatedKeys = new LinkedHashSet<>();

    public void setButtonsStyle(PinStyleBuilder styleBuilder) {
        this.styleBuilder = styleBuilder;
    }

    public PinButton[] generatePinButtons() {
        PinButton button;
        ArrayList<PinButton> buttons = new ArrayList<>();
        Map<Enums.PinButtons, byte[]> pins;
        // Throws NullPointerException if setButtonsStyle was never called.
        Map<Enums.PinButtons, PinStyle> styles = styleBuilder.build();

        // Kept-keys mode: the first call fills generatedKeys from a fresh map, and later calls
        // reuse those keys. Without this mode, every call draws a fresh map.
        if (doNotChangeAfterUpdate) {
            if (generatedKeys.isEmpty()) {
                pins = randomGenerator.generateRandomPins();
                generatedKeys.addAll(pins.keySet());
            } else {
                pins = randomGenerator.updatePins(generatedKeys);
            }
        } else {
            pins = randomGenerator.generateRandomPins();
        }

        for (Enums.PinType type : buttonsSequence) {
            switch (type) {
                case TYPE_DIGIT:
                    // Takes whichever key the map's iterator yields first and removes it below, so
                    // each digit slot gets a different key and the on-screen digit order follows
                    // the map's iteration order.
                    Enums.PinButtons pinButton = pins.keySet().iterator().next();
                    // remove returns that key's pin bytes, and the style is looked up under the
                    // same key.
                    button = getButton(pins.remove(pinButton), styles.get(pinButton));
                    buttons.add(button);
                    break;
                case TYPE_OK:
                    // Action buttons get their role and style but no pin bytes.
                    button = getButton(type, styles.get(Enums.PinButtons.BUTTON_OK));
                    buttons.add(button);
                    break;
                case TYPE_CANCEL:
                    button = getButton(type, styles.get(Enums.PinButtons.BUTTON_CANCEL));
                    buttons.add(button);
                    break;
                case TYPE_BACK:
                    button = getButton(type, styles.get(Enums.PinButtons.BUTTON_BACK));
                    buttons.add(button);
                    break;
            }
        }

        return buttons.toArray(new PinButton[0]);
    }

    public PinButton[] generatePinButtons(byte[] secretByteArray, boolean doNotChangeAfterUpdate) {

        // A new generator is built on every call and the remembered keys are cleared, so kept-keys
        // mode starts fresh with this secret.
        this.randomGenerator = new SP800RandomGenerator(secretByteArray);
        this.doNotChangeAfterUpdate = doNotChangeAfterUpdate;
        this.generatedKeys.clear();

        return generatePinButtons();
    }

    private PinButton getButton(Enums.PinType buttonType, PinStyle style) {
        // Every slot needs a style; a missing entry in the built map stops generation with an
        // exception.
        if (style == null) {
            throw new IllegalStateException("PinStyle is null: ");
        }

        // The style's declared type picks the button class, and the cast needs the style object to
        // be of the matching class.
        switch (style.styleType) {
            case STYLE_TYPE_IMAGE:
                return new PinImageButton(buttonType, (PinImageStyle) style);

            case STYLE_TYPE_TEXT:
                return new PinTextButton(buttonType, (PinTextStyle) style);
        }

        throw new IllegalStateException("Unexpected value: " + style.styleType);
    }

    /**
     * Digit counterpart of the overload above: it builds the button from pin bytes instead of a
     * role.
     */
    private PinButton getButton(byte[] pin, PinStyle style) {
        if (style == null) {
            throw new IllegalStateException("PinStyle is null: ");
        }

        switch (style.styleType) {
            case STYLE_TYPE_IMAGE:
                return new PinImageButton(pin, (PinImageStyle) style);

            case STYLE_TYPE_TEXT:
                return new PinTextButton(pin, (PinTextStyle) style);
        }

        throw new IllegalStateException("Unexpected value: " + style.styleType);
    }
}
