// Stand-in for DexGuard's runtime RootDetector, which is not served. Returns okValue unless an su
// binary, a root manager package or test-keys build tags are found; then ~okValue.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/usr/we-need-root/su", "/system/app/Superuser.apk", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser"};

    private RootDetector() {
    }

    public static int isDeviceRooted(Context context, int okValue) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return ~okValue;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return ~okValue;
            }
        }
        for (String name : ROOT_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                return ~okValue;
            } catch (Exception e) {
                // not installed
            }
        }
        return okValue;
    }
}
