package com.obmeto.toph.pinpad.internal.style;

import com.obmeto.toph.pinpad.internal.Enums;

/**
 * Look of one pin pad button. styleType tells PinButtonsGenerator which button class to build;
 * buttonSize is the number of grid columns the button spans.
 */
public abstract class PinStyle {
    public final Enums.PinStyleType styleType;
    public final int buttonSize;

    protected PinStyle(Enums.PinStyleType styleType, int buttonSize) {
        this.styleType = styleType;
        this.buttonSize = buttonSize;
    }
}
