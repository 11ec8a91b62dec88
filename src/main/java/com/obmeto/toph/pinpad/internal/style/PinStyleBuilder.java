package com.obmeto.toph.pinpad.internal.style;

import com.obmeto.toph.pinpad.internal.Enums;

import java.util.EnumMap;
import java.util.Map;

/**
 * Collects the style of each pin pad button. build returns a new map on every call.
 */
public class PinStyleBuilder {
    private final Map<Enums.PinButtons, PinStyle> styles = new EnumMap<>(Enums.PinButtons.class);

    public static PinStyleBuilder builder() {
        return new PinStyleBuilder();
    }

    public PinStyleBuilder withTextButton(Enums.PinButtons button, PinTextStyle style) {
        styles.put(button, style);
        return this;
    }

    public PinStyleBuilder withImageButton(Enums.PinButtons button, PinImageStyle style) {
        styles.put(button, style);
        return this;
    }

    public Map<Enums.PinButtons, PinStyle> build() {
        return new EnumMap<>(styles);
    }
}
