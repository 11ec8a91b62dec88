package com.obmeto.toph.pinpad.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import pinkeys.PinKey;
import pinkeys.PinKeySource;

public class PinImageButtonView extends AppCompatImageView implements PinKeySource {
    public byte[] pinBytes;
    public int slotIndex;

    @Override
    public final PinKey createKey(int position) {
        return new PinKey(this.pinBytes, this, position, this.slotIndex);
    }

    public PinImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
