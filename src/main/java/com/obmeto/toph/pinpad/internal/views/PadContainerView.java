/*
 * A GridLayout that can be inflated from XML through its two-argument constructor and adds no
 * layout behaviour of its own.
 */
package com.obmeto.toph.pinpad.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.gridlayout.widget.GridLayout;

public class PadContainerView extends GridLayout {

    public PadContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
