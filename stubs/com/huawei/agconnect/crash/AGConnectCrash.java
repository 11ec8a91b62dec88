// Stand-in for AppGallery Connect's AGConnectCrash, which is not served: it keeps the
// crash-collection switch; no report leaves this machine.
package com.huawei.agconnect.crash;

public final class AGConnectCrash {

    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private volatile boolean collectionEnabled;

    private AGConnectCrash() {
    }

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void enableCrashCollection(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isCrashCollectionEnabled() {
        return collectionEnabled;
    }
}
