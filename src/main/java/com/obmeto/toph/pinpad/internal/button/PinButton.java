package com.obmeto.toph.pinpad.internal.button;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import com.obmeto.toph.pinpad.internal.Enums;
import com.obmeto.toph.pinpad.internal.style.PinStyle;
import com.obmeto.toph.pinpad.internal.views.PadContainerView;
import com.obmeto.toph.pinpad.internal.views.PinButtonView;

import java.security.SecureRandom;

/**
 * One button of the generated pin pad: a digit carrying its key bytes, or an action (OK, cancel,
 * back) with an empty key. inflate adds its view to the pad container.
 */
public abstract class PinButton {
    private static final SecureRandom random = new SecureRandom();

    public final byte[] key;
    public final Enums.PinType type;

    protected PinButton(Enums.PinType type) {
        this.key = new byte[0];
        this.type = type;
    }

    protected PinButton(byte[] key) {
        this.key = key;
        this.type = Enums.PinType.TYPE_DIGIT;
    }

    public abstract PinButtonView inflate(LayoutInflater inflater, PadContainerView container);

    /**
     * The view's slot index is the 1-based PinType, as PinViewInfo reads it back.
     */
    protected final int slotIndex() {
        return type.ordinal() + 1;
    }

    /**
     * Spans buttonSize grid columns; a random opaque background when asked for.
     */
    protected static void applyStyle(View view, PinStyle style, boolean randomBackgroundColor) {
        if (view.getLayoutParams() instanceof GridLayout.LayoutParams) {
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, style.buttonSize, 1f);
            view.setLayoutParams(params);
        }
        if (randomBackgroundColor) {
            view.setBackgroundColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        }
    }
}
