/*
 * Text variant of a pin pad button. inflate adds the text-button layout to the pad container and
 * tags the view with the key bytes and slot. It overrides text, colour and size only where the
 * style sets them, then applies the grid span and, if asked, a random background.
 */
package com.obmeto.toph.pinpad.internal.button;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.obmeto.softpos.pinpad.R;
import com.obmeto.toph.pinpad.internal.Enums;
import com.obmeto.toph.pinpad.internal.style.PinTextStyle;
import com.obmeto.toph.pinpad.internal.views.PadContainerView;
import com.obmeto.toph.pinpad.internal.views.PinButtonView;
import com.obmeto.toph.pinpad.internal.views.PinTextButtonView;

public class PinTextButton extends PinButton {
    private final PinTextStyle style;

    public PinTextButton(Enums.PinType type, PinTextStyle style) {
        super(type);
        this.style = style;
    }

    public PinTextButton(byte[] pin, PinTextStyle style) {
        super(pin);
        this.style = style;
    }

    @Override
    public PinButtonView inflate(LayoutInflater inflater, PadContainerView container) {
        // Inflating into the container attaches the button, so it is its last child.
        inflater.inflate(R.layout.toph_layout_pin_text_button, container);
        PinTextButtonView view = (PinTextButtonView) container.getChildAt(container.getChildCount() - 1);
        view.pinBytes = key;
        view.slotIndex = slotIndex();
        // Null or empty text keeps whatever text the layout defines.
        if (style.text != null && !style.text.isEmpty()) {
            view.setText(style.text);
        }
        if (style.textColor != Color.TRANSPARENT) {
            view.setTextColor(style.textColor);
        }
        // Size is in pixels, so it is not scaled by the user's font setting; 0 keeps the layout
        // size.
        if (style.textSize != 0F) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
        }
        // Only text buttons can pass true here, taken from their style.
        applyStyle(view, style, style.randomBackgroundColor);
        return view;
    }
}
