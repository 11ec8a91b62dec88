package app.security;

import auth.AuthToken;

import io.reactivex.Single;

/**
 * Provides access to the device authentication token.
 */
public interface TokenStore {
    /**
     * Replaces the cached token with a new one holding the given value.
     *
     * @param deviceId device token
     */
    void setToken(String deviceId);

    /**
     * Returns the cached token, loading it from the store on first access.
     *
     * @return device token
     */
    AuthToken getToken();

    /**
     * Returns the cached token, or loads it asynchronously from the store when nothing is cached.
     *
     * @return Single emitting device token
     */
    Single<AuthToken> getTokenAsync();

    /**
     * Checks whether authentication token is available.
     *
     * @return <code>true</code> in case token is available, <code>false</code> otherwise
     */
    boolean hasToken();

    /**
     * Clears the cached token
     */
    void clearToken();

    /**
     * Saves the cached token to the store
     */
    void save();
}
