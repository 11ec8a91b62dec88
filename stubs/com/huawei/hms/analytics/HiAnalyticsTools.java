// Stand-in for HMS Analytics Kit's HiAnalyticsTools, which is not served: it only turns the kit's
// debug logging on; nothing is collected on this machine.
package com.huawei.hms.analytics;

import android.util.Log;

public final class HiAnalyticsTools {

    private static volatile boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
        Log.d("HiAnalyticsTools", "log enabled");
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
