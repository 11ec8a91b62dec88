/*
 * Callbacks reporting preparation, a rendered bitmap, an error message, completion and press
 * state.
 */
package com.obmeto.toph.pinpad.internal;

import android.graphics.Bitmap;

public interface OnPinViewProcessListener {
    void onPinViewProcessPrepare();

    void onPinViewProcessImageBitmap(Bitmap bitmap);

    void onPinViewProcessError(String error_message);

    void onPinViewProcessDone();

    void onPinViewProcessPressed(boolean pressed);
}
