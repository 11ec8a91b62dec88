// Stand-in for DexGuard's runtime EmulatorDetector, which is not served. Returns okValue unless the
// build properties name an emulator (generic fingerprint, goldfish/ranchu hardware, sdk product);
// then ~okValue.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetector {

    private EmulatorDetector() {
    }

    public static int isRunningInEmulator(Context context, int okValue) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        String model = String.valueOf(Build.MODEL);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk") || product.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for");
        return emulator ? ~okValue : okValue;
    }
}
