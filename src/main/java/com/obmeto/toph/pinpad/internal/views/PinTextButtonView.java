package com.obmeto.toph.pinpad.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import pinkeys.PinKey;
import pinkeys.PinKeySource;

public class PinTextButtonView extends AppCompatTextView implements PinKeySource {
    public byte[] pinBytes;
    public int slotIndex;

    @Override
    public final PinKey createKey(int position) {
        return new PinKey(this.pinBytes, this, position, this.slotIndex);
    }

    public PinTextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
