/*
 * Builds a text pin pad button by inflating its layout into the container, then configuring the
 * newly added view and returning it. It mirrors the image factory, applying text, color and size
 * only when the style sets them.
 */
package pinpad.buttons;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.obmeto.toph.pinpad.internal.views.PadContainerView;
import com.obmeto.toph.pinpad.internal.views.PinTextButtonView;

import padstyle.TextButtonStyle;
import padstyling.ButtonStyleHelper;
import padview.PadButton;

import ru.melrano.taponphone.R;

public final class TextButtonFactory implements ButtonFactory {

    public final byte[] pinBytes;
    public final TextButtonStyle style;
    public final int slotIndex;

    public TextButtonFactory(byte[] pinBytes, TextButtonStyle style) {
        // With pin bytes given, the slot index is fixed at 1.
        this.pinBytes = pinBytes;
        this.style = style;
        this.slotIndex = 1;
    }

    public TextButtonFactory(int slotIndex, TextButtonStyle style) {
        // With a slot index given, the pin bytes are an empty array, never null.
        this.pinBytes = new byte[0];
        this.style = style;
        this.slotIndex = slotIndex;
    }


    @Override
    public PadButton createView(LayoutInflater inflater, PadContainerView container) {
        // Inflation attaches the button to the container, so the new view is the container's last
        // child.
        inflater.inflate(R.layout.toph_layout_pin_text_button, container);
        int childCount = container.getChildCount();
        View lastChild = container.getChildAt(childCount - 1);

        PinTextButtonView view = (PinTextButtonView) lastChild;

        view.pinBytes = pinBytes;
        view.slotIndex = slotIndex;
        // Null or empty text keeps the layout's own text.
        if (style.text != null && !style.text.isEmpty()) {
            view.setText(style.text);
        }
        int textColor = style.textColor;
        // A color of 0 (Color.TRANSPARENT) leaves the layout color, so transparent text can't be
        // requested.
        if (textColor != Color.TRANSPARENT) {
            view.setTextColor(textColor);
        }
        float textSize = style.textSize;
        if (textSize != 0F) {
            // The size is taken in pixels, and 0 keeps the layout's size; a style value of 48 sets
            // 48 px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        ButtonStyleHelper.apply(view, style);

       // The layout's view must implement PadButton, or this cast fails.
       return (PadButton) view;
    }
}
