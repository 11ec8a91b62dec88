/*
 * Caches one AuthToken in memory in front of a FlowStore, loading it lazily and writing it back
 * only on save.
 */
package app.security;

import auth.AuthToken;
import storage.FlowStore;

import io.reactivex.Single;

/**
 * Token store that caches the token kept by {@link FlowStore}
 */
public final class CachedTokenStore implements TokenStore {

    public final FlowStore api;
    public AuthToken  token = null;

    public CachedTokenStore(FlowStore api) {
        this.api = api;
    }

    @Override
    public AuthToken getToken() {
        if (token == null) {
            token = api.loadToken();
        }
        return token;
    }

    @Override
    public Single<AuthToken> getTokenAsync() {
        // The asynchronously loaded token is not cached, so later calls load again until getToken
        // or setToken fills the cache.
        return token == null ? api.loadTokenAsync() : Single.just(token);
    }

    @Override
    public void setToken(String deviceId) {
        final AuthToken t = new AuthToken();
        t.value = deviceId;
        token = t;
    }

    @Override
    public void save() {
        api.saveToken(token);
    }

    @Override
    public boolean hasToken() {
        return token != null || api.hasToken();
    }

    @Override
    public void clearToken() {
        // Only the cached copy is dropped. The store keeps its token, so hasToken may stay true
        // and getToken reloads it.
        token = null;
    }

}
