/*
 * Keeps one Activation cached in memory and falls back to the Repository when that cache is empty.
 * setInMemory builds the cache from a reference, save writes the cached object through the
 * repository, and wipe clears only the cache, leaving stored data alone.
 */
package com.obmeto.toph.manager;

import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.manager.storage.entities.Activation;

import io.reactivex.Single;

import javax.inject.Inject;

public class ActivationManagerImpl implements ActivationManager {

    private static final String TAG = ActivationManagerImpl.class.getSimpleName();

    /**
     * Null until setInMemory or a non-null getActivationSync result; save passes it as is, so call
     * setInMemory before save.
     */
    private Activation activation = null;
    private final Repository repository;

    @Inject
    public ActivationManagerImpl(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void setInMemory(String actRef) {
        this.activation = new Activation().withActRef(actRef);
    }

    @Override
    public void save() {
        this.repository.saveActRef(activation);
    }

    @Override
    public Single<Activation> getActivation() {
        // Unlike getActivationSync, the repository result is not stored here, so each call queries
        // the repository again.
        if(null != activation) {
            return Single.just(activation);
        }
        return this.repository.getActivation();
    }

    @Override
    public Activation getActivationSync() {
        // If the repository returns null, the cache stays empty and the next call asks again.
        if(null == activation) {
            activation = this.repository.getActivationSync();
        }
        return this.activation;
    }

    @Override
    public boolean isActivationExists() {
       // The short-circuit skips the repository call whenever a value is cached.
       return null != activation || this.repository.isActivated();
    }

    @Override
    public void wipe() {
        this.activation = null;
    }
}
