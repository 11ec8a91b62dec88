/*
 * Declares checks for whether a code is set or expired, plus an in-memory wipe.
 */
package com.obmeto.toph.manager;

public interface AppCodeManager {
    boolean isCodeSet();
    boolean isCodeExpired();
    void wipeMemory();
}
