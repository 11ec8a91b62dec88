package com.obmeto.toph.utils;

/**
 * The app and dex signature checks and the external-app key. They live in the app's native library
 * "toph-native-lib"; the library itself is not part of this tree.
 */
public final class KeyUtils {

    public static final KeyUtils INSTANCE = new KeyUtils();

    static {
        System.loadLibrary("toph-native-lib");
    }

    private KeyUtils() {
    }

    public native boolean checkAppSignature();

    public native boolean checkDexSignature();

    public native String getExternalAppKey();
}
