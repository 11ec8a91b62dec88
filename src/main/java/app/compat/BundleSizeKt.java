package app.compat;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import rg.i_2;

public final class BundleSizeKt {
    /**
     * Stores an integer Size under key in the given bundle.
     */
    public static final void putSize(Bundle bundle, String key, Size size) {
        i_2.f(bundle, "bundle");
        i_2.f(key, "key");
        bundle.putSize(key, size);
    }

    /**
     * Floating-point counterpart of putSize, storing a SizeF under key.
     */
    public static final void putSizeF(Bundle bundle, String key, SizeF value) {
        i_2.f(bundle, "bundle");
        i_2.f(key, "key");
        bundle.putSizeF(key, value);
    }
}
