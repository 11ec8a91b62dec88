package com.obmeto.toph.pinpad.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obmeto.toph.pinpad.internal.Enums;

import pinkeys.PinKey;
import pinkeys.PinKeySource;

public class PinImageButtonView extends AppCompatImageView implements PinKeySource, PinButtonView {
    public byte[] pinBytes;
    public int slotIndex;

    @Override
    public final PinKey createKey(int position) {
        return new PinKey(this.pinBytes, this, position, this.slotIndex);
    }

    /**
     * slotIndex is the 1-based PinType of the button.
     */
    @Override
    public final PinViewInfo getViewInfo(int padding) {
        return new PinViewInfo(this.pinBytes, this, padding, Enums.PinType.values()[this.slotIndex - 1]);
    }

    public PinImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
