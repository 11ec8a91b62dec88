/*
 * Image variant of a pin pad button. inflate adds the image-button layout to the pad container and
 * tags the view with this button's key bytes and slot. It then applies the style's drawable and
 * tint where they are set. The shared applyStyle sets the grid span but never a random background.
 */
package com.obmeto.toph.pinpad.internal.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.obmeto.softpos.pinpad.R;
import com.obmeto.toph.pinpad.internal.Enums;
import com.obmeto.toph.pinpad.internal.style.PinImageStyle;
import com.obmeto.toph.pinpad.internal.views.PadContainerView;
import com.obmeto.toph.pinpad.internal.views.PinButtonView;
import com.obmeto.toph.pinpad.internal.views.PinImageButtonView;

public class PinImageButton extends PinButton {
    private final PinImageStyle style;

    public PinImageButton(Enums.PinType type, PinImageStyle style) {
        super(type);
        this.style = style;
    }

    public PinImageButton(byte[] pin, PinImageStyle style) {
        super(pin);
        this.style = style;
    }

    @Override
    public PinButtonView inflate(LayoutInflater inflater, PadContainerView container) {
        inflater.inflate(R.layout.toph_layout_pin_image_button, container);
        // Inflating with a parent attaches the new view, so it is the container's last child.
        PinImageButtonView view = (PinImageButtonView) container.getChildAt(container.getChildCount() - 1);
        view.pinBytes = key;
        view.slotIndex = slotIndex();
        if (style.drawable != null) {
            view.setImageDrawable(style.drawable);
        }
        // A tint of 0 (transparent) leaves the image untinted, so a fully transparent tint cannot
        // be requested.
        if (style.imageTintColor != Color.TRANSPARENT) {
            view.setImageTintList(ColorStateList.valueOf(style.imageTintColor));
        }
        // false: image buttons never get a random background colour.
        applyStyle(view, style, false);
        return view;
    }
}
