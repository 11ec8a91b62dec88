/*
 * A text view that carries a byte payload and a slot number. On request it bundles them, together
 * with itself and a position supplied by the caller, into a PinViewInfo.
 */
package com.obmeto.toph.pinpad.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obmeto.toph.pinpad.internal.Enums;

public class PinTextButtonView extends AppCompatTextView implements PinButtonView {
    public byte[] pinBytes;
    public int slotIndex;

    /**
     * slotIndex is the 1-based PinType of the button.
     */
    @Override
    public final PinViewInfo getViewInfo(int position) {
        // Subtracting one turns the slot into an enum ordinal. A slotIndex of 0, or one above the
        // count of PinType constants, throws ArrayIndexOutOfBoundsException.
        return new PinViewInfo(this.pinBytes, this, position, Enums.PinType.values()[this.slotIndex - 1]);
    }

    public PinTextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
