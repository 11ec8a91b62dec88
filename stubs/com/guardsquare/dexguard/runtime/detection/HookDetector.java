// Stand-in for DexGuard's runtime HookDetector, which is not served. Returns okValue unless a hooking
// framework (Xposed, Substrate, Frida) is loadable or mapped into this process; then ~okValue.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public final class HookDetector {

    private HookDetector() {
    }

    public static int isApplicationHooked(Context context, int okValue) {
        for (String name : new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return ~okValue;
            } catch (Throwable e) {
                // not present
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();
                if (lower.contains("frida") || lower.contains("xposed") || lower.contains("substrate")) {
                    return ~okValue;
                }
            }
        } catch (Exception e) {
            // maps not readable: nothing seen
        }
        return okValue;
    }
}
