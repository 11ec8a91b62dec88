package com.obmeto.toph.security;

import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;

/**
 * The key store API under the names the MVP screens call: KeyStoreManager's keys, chains and pins,
 * with the registration key ("^P2...") and the working key ("C%;Y...") generated under their
 * aliases.
 */
public class CryptoApi extends KeyStoreManager {

    private static final int KEY_VALIDITY_DAYS = 4015;

    public CryptoApi() throws Exception {
        super();
    }

    public static CryptoApi getApi() throws Exception {
        return new CryptoApi();
    }

    public static byte[] secureRandom(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static String getHashForPublicKey(PublicKey key) {
        return getPublicKeyPin(key);
    }

    public static PublicKey getPublicKeyFromCertificateString(String certificate) throws CryptoApiException {
        return parsePublicKey(certificate);
    }

    /**
     * Creates the MAC and the AES key when missing; the MAC alias is the one the user vector uses.
     */
    public synchronized void initKeys(String macKeyAlias, String cryptoKeyAlias) throws CryptoApiException {
        keyAlias = macKeyAlias;
        ensureMacKey();
        ensureCryptoKey();
    }

    public void withUserVector(byte[] vector) throws CryptoApiException {
        setUserVector(vector);
    }

    public Certificate[] getKeyCertificateChain(String alias) {
        return getCertificateChain(alias);
    }

    public void generateRegKeyPair(byte[] attestationChallenge) throws Exception {
        generateKeyPair("^P2:jh_Q#X{V8g.e", KEY_VALIDITY_DAYS, attestationChallenge);
    }

    public void generateWrkKeyPair(byte[] attestationChallenge) throws Exception {
        generateKeyPair("C%;Y~b*jmB\"XT4>.@:LfLS", KEY_VALIDITY_DAYS, attestationChallenge);
    }

    /**
     * Each certificate must be signed by the next one in the chain, the last one by itself.
     */
    public void verifyCertificateSignatures(Certificate[] chain) throws CryptoApiException {
        try {
            for (int i = 0; i < chain.length; i++) {
                Certificate issuer = chain[Math.min(i + 1, chain.length - 1)];
                chain[i].verify(issuer.getPublicKey());
            }
        } catch (Exception e) {
            throw new CryptoApiException(e);
        }
    }

    public void clearStore() throws CryptoApiException {
        try {
            clearStore(keyStore.aliases());
        } catch (java.security.KeyStoreException e) {
            throw new CryptoApiException(e);
        }
    }

    /**
     * Forgets the alias held in memory; the keys stay in the key store.
     */
    public void cleanMemory() {
        keyAlias = null;
    }
}
