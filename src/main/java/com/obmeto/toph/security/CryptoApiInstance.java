/*
 * Lazily builds one CryptoApi per holder and initializes it before first use. Initialization sets
 * the MAC and encryption key aliases, then reads a user vector as hex from encrypted key-value
 * storage, falling back to 16 fresh random bytes. clearStore discards the instance so the next
 * getCryptoApi rebuilds it, while cleanMemory keeps it.
 */
package com.obmeto.toph.security;

import android.util.Log;

import com.google.android.gms.common.util.Hex;
import com.obmeto.toph.manager.storage.KvStorageEncrypted;

import javax.inject.Inject;

public class CryptoApiInstance {

    private static final String KS_MAC_KEY = "mac_key";
    private static final String KS_CRYPTO_KEY = "crypto_key";

    /**
     * Used as the storage key under which the hex user vector is looked up.
     */
    private static final String RANDOM_IV = "4d0a9ad7-dfa6-4d88-a41c-bbca046120f0";

    private final static String TAG = CryptoApiInstance.class.getCanonicalName();

    private CryptoApi cryptoApi;

    private final KvStorageEncrypted kvStorageEncrypted;

    @Inject
    public CryptoApiInstance(KvStorageEncrypted store){
        this.kvStorageEncrypted=store;
    }

    /**
    @return Return an already initialized CryptoApi instance
    @throws CryptoApiException when cant create or init a CryptoApi
    **/
    public synchronized CryptoApi getCryptoApi() throws CryptoApiException {
        // Synchronized so concurrent first calls create and initialize only one instance. Any
        // failure during creation or initialization is wrapped in CryptoApiException.
        if (cryptoApi == null) {
            try {
                cryptoApi = CryptoApi.getApi();
                initCryptoApi();
            } catch (Exception e) {
                throw new CryptoApiException(e);
            }
        }
        return cryptoApi;
    }

    public void clearStore() {
        try {
            getCryptoApi().clearStore();
        } catch (CryptoApiException e) {
            Log.e(TAG, "clearStore", e);
        }
        cryptoApi = null;
    }

    public void cleanMemory(){
        try {
            getCryptoApi().cleanMemory();
        } catch (CryptoApiException e) {
            Log.e(TAG, "cleanMemory", e);
        }
    }

    private synchronized void initCryptoApi() throws CryptoApiException {
        cryptoApi.initKeys(KS_MAC_KEY, KS_CRYPTO_KEY);
        // The stored hex string is preferred. When it is absent, 16 random bytes are hex-encoded
        // as the default and then decoded straight back.
        cryptoApi.withUserVector(Hex.stringToBytes(
                kvStorageEncrypted.getValueOrDefault(RANDOM_IV,
                        Hex.bytesToStringUppercase(CryptoApi.secureRandom(16)))));
    }
}
