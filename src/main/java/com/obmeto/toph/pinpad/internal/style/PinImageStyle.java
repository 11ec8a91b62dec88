/*
 * Immutable style of an image button, built through its Builder. build copies the builder's
 * current fields, so later builder calls do not change a style already built. Unset fields default
 * to a one-column span, a null drawable and a tint of 0.
 */
package com.obmeto.toph.pinpad.internal.style;

import android.graphics.drawable.Drawable;

import com.obmeto.toph.pinpad.internal.Enums;

/**
 * Style of an image button. A null drawable keeps the layout's image, a transparent (0) tint
 * means no tint.
 */
public class PinImageStyle extends PinStyle {
    public final Drawable drawable;
    public final int imageTintColor;

    private PinImageStyle(Builder builder) {
        super(Enums.PinStyleType.STYLE_TYPE_IMAGE, builder.buttonSize);
        this.drawable = builder.drawable;
        this.imageTintColor = builder.imageTintColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Drawable drawable;
        private int imageTintColor;
        /**
         * Default span of one grid column; the value is passed on to GridLayout.spec without range
         * checks.
         */
        private int buttonSize = 1;

        public Builder withButtonSize(int buttonSize) {
            this.buttonSize = buttonSize;
            return this;
        }

        public Builder withDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder withImageTintColor(int imageTintColor) {
            this.imageTintColor = imageTintColor;
            return this;
        }

        public PinImageStyle build() {
            return new PinImageStyle(this);
        }
    }
}
