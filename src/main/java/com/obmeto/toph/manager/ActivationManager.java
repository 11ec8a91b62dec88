/*
 * Declares how an activation reference is held in memory, persisted, read synchronously or as a
 * Single, checked for presence, and cleared from memory.
 */
package com.obmeto.toph.manager;

import com.obmeto.toph.manager.storage.entities.Activation;

import io.reactivex.Single;

public interface ActivationManager {
    void setInMemory(String actRef);
    void save();
    Single<Activation> getActivation();
    Activation getActivationSync();
    boolean isActivationExists();
    void wipe();
}
