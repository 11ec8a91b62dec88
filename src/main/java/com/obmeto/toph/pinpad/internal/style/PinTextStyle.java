/*
 * Immutable style of a text button, built through its Builder. Each field left unset keeps its
 * Java default: null text, colour 0, size 0 and no random background. PinTextButton treats each of
 * these as "keep the layout's value". The column span defaults to 1.
 */
package com.obmeto.toph.pinpad.internal.style;

import com.obmeto.toph.pinpad.internal.Enums;

/**
 * Style of a text button. A transparent (0) text colour or a zero text size keeps the layout's
 * value; the text size is in pixels.
 */
public class PinTextStyle extends PinStyle {
    public final String text;
    public final int textColor;
    public final float textSize;
    public final boolean randomBackgroundColor;

    private PinTextStyle(Builder builder) {
        super(Enums.PinStyleType.STYLE_TYPE_TEXT, builder.buttonSize);
        this.text = builder.text;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.randomBackgroundColor = builder.randomBackgroundColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String text;
        /**
         * 0 equals Color.TRANSPARENT, which PinTextButton reads as "no colour set", so fully
         * transparent text cannot be chosen.
         */
        private int textColor;
        /**
         * In pixels; 0 keeps the layout's size.
         */
        private float textSize;
        /**
         * When true, the button gets a new random opaque background each time it is inflated.
         */
        private boolean randomBackgroundColor;
        private int buttonSize = 1;

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder withTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withRandomBackgroundColor(boolean randomBackgroundColor) {
            this.randomBackgroundColor = randomBackgroundColor;
            return this;
        }

        public PinTextStyle build() {
            return new PinTextStyle(this);
        }
    }
}
