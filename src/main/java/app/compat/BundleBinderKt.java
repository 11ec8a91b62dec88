package app.compat;

import android.os.Bundle;
import android.os.IBinder;

import rg.i_2;

public final class BundleBinderKt {
    /**
     * Stores the binder under key in the given bundle; a null binder is passed through unchanged.
     */
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        i_2.f(bundle, "bundle");
        i_2.f(key, "key");
        bundle.putBinder(key, binder);
    }
}
