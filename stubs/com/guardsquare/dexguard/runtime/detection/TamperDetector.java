// Stand-in for DexGuard's runtime TamperDetector, which is not served. Returns okValue when the
// installed APK opens and every entry reads back with a matching CRC; else ~okValue.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;

public final class TamperDetector {

    private TamperDetector() {
    }

    public static int checkApk(Context context, int okValue) {
        return FileChecker.readsBack(context.getApplicationInfo().sourceDir, null) ? okValue : ~okValue;
    }
}
