package com.obmeto.toph.security;

/**
 * The transport key of the "info/jwt2" certificate request and the unwrapping of its answer. Both
 * live in the app's native library "toph-native-lib" (loaded here as ExternalService loads it);
 * the library itself is not part of this tree.
 */
public final class KeyLoader {

    public static final KeyLoader INSTANCE = new KeyLoader();

    /** Index of the transport key, the 44 that ToPhBuilder and ToPhPinBuilder send. */
    private static final int KEY_INDEX = 44;

    static {
        System.loadLibrary("toph-native-lib");
    }

    private KeyLoader() {
    }

    public int getKeyIndex() {
        return KEY_INDEX;
    }

    public native String getTKey();

    public native String getJwt(String response);
}
