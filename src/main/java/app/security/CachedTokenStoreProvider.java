/*
 * Dagger factory that builds a new CachedTokenStore from the supplied FlowStore on every get(), so
 * instances never share a cache.
 */
package app.security;

import storage.FlowStore;

/** Factory class */
public final class CachedTokenStoreProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<FlowStore> factory;

    public CachedTokenStoreProvider(javax.inject.Provider<FlowStore> factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {

        return new CachedTokenStore(factory.get());
    }
}
