/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.internal;

/** Library-wide state: g holds the initialized transaction object, null before initializeLibrary. */
public final class cW {
    private static final cW INSTANCE = new cW();

    Object g;

    private cW() {
    }

    public static cW b() {
        return INSTANCE;
    }

    public static void set(Object transaction) {
        INSTANCE.g = transaction;
    }
}
