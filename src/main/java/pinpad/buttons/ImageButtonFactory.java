/*
 * Builds an image pin pad button by inflating its layout into the container, then configuring the
 * newly added view and returning it. The two constructors carry either pin bytes or a slot index,
 * and the other value takes a default.
 */
package pinpad.buttons;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.obmeto.toph.pinpad.internal.views.PadContainerView;
import com.obmeto.toph.pinpad.internal.views.PinImageButtonView;

import padstyle.ImageButtonStyle;
import padstyling.ButtonStyleHelper;
import padview.PadButton;

import ru.melrano.taponphone.R;

public final class ImageButtonFactory implements ButtonFactory {


    public final byte[] pinBytes;
    public final ImageButtonStyle style;
    public final int slotIndex;

    public ImageButtonFactory(byte[] pinBytes, ImageButtonStyle style) {
        // With pin bytes given, the slot index is fixed at 1.
        this.pinBytes = pinBytes;
        this.style = style;
        this.slotIndex = 1;
    }

    public ImageButtonFactory(int slotIndex, ImageButtonStyle style) {
        // With a slot index given, the pin bytes are an empty array, never null.
        this.pinBytes = new byte[0];
        this.style = style;
        this.slotIndex = slotIndex;
    }

    @Override
    public PadButton createView(LayoutInflater inflater, PadContainerView container) {

        // Inflating with the container as root attaches the button, so it becomes the container's
        // last child and is fetched from there.
        inflater.inflate(R.layout.toph_layout_pin_image_button, container);
        int childCount = container.getChildCount();
        View lastChild = container.getChildAt(childCount - 1);

        PinImageButtonView view = (PinImageButtonView) lastChild;

        view.pinBytes = pinBytes;
        view.slotIndex = slotIndex;
        Drawable imageDrawable = this.style.drawable;
        // A null drawable keeps whatever image the layout defines.
        if (imageDrawable != null) {
            view.setImageDrawable(imageDrawable);
        }

        int imageTint = this.style.tintColor;
        // Color.TRANSPARENT is 0, so a zero tint means no tint, and a fully transparent tint can't
        // be set this way.
        if (imageTint != Color.TRANSPARENT) {
            view.setImageTintList(ColorStateList.valueOf(imageTint));
        }

      // The shared style helper runs after the image settings.
      ButtonStyleHelper.apply(view, this.style);

        // The layout's view must implement PadButton, or this cast fails.
        return (PadButton) view;
    }
}
