package com.obmeto.toph.extension;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;

/**
 * Extension for {@link KeyStore}.
 */
public class SecurityExtension {

    /**
     * Casts this {@link KeyStore.Entry} to {@link KeyStore.PrivateKeyEntry}.
     *
     * @param self the {@link KeyStore.Entry} instance
     *
     * @return the casted {@link KeyStore.PrivateKeyEntry} instance
     */
    public static KeyStore.PrivateKeyEntry toPrivateKeyEntry(KeyStore.Entry self) {
        // Unchecked cast. It throws ClassCastException for secret-key or certificate-only entries,
        // and it passes null through.
        return (KeyStore.PrivateKeyEntry) self;
    }

    /**
     * Casts this {@link PrivateKey} to {@link RSAPrivateCrtKey}.
     *
     * @param self the {@link PrivateKey} instance
     *
     * @return the casted {@link RSAPrivateCrtKey} instance
     */
    public static RSAPrivateCrtKey toRsaPrivateKey(PrivateKey self) {
        // Only RSA keys that expose CRT parameters pass. Any other key type throws
        // ClassCastException.
        return (RSAPrivateCrtKey) self;
    }

    /**
     * Casts this {@link KeyStore.Entry} to {@link KeyStore.SecretKeyEntry}.
     *
     * @param self the {@link KeyStore.Entry} instance
     *
     * @return the casted {@link KeyStore.SecretKeyEntry} instance
     */
    public static KeyStore.SecretKeyEntry toSecretKeyEntry(KeyStore.Entry self) {
        // Throws ClassCastException unless the entry holds a secret key.
        return (KeyStore.SecretKeyEntry) self;
    }

}
