package com.obmeto.toph.pinpad.internal.utils;

import android.content.Context;
import android.util.TypedValue;

public final class Utils {
    private Utils() {
    }

    /**
     * Colour of the given theme attribute of the context.
     */
    public static int getThemeAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
