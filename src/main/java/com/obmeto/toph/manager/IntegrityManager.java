/*
 * Declares requesting activation deletion after an error, wiping the application, and reporting
 * whether a wipe signal arrived while in background.
 */
package com.obmeto.toph.manager;

import io.reactivex.Completable;

public interface IntegrityManager {
    Completable requestActivationDelete(Throwable t);
    void wipeApplication();
    boolean wasWipeSignalReceivedOnBackground();
}
