/*
 * Checks that each certificate under an alias in the Android key store is inside its validity
 * period. It returns the caller's expected value on success and a random int on any failure.
 */
package com.obmeto.toph.security;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Random;

public final class KeyStoreChecker {
    public static int isStoreAuthentic(int expected, String alias) {
        try {
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load((KeyStore.LoadStoreParameter) null);
            Certificate[] certificateChain = instance.getCertificateChain(alias);
            // A missing alias yields a null chain, which skips the loop and still counts as
            // success.
            for (int i = 0; certificateChain != null && i < certificateChain.length; i++) {
                ((X509Certificate) certificateChain[i]).checkValidity();
            }
            return expected;
        } catch (Exception e) {
            Log.e("com.obmeto.toph.security.b", "isStoreAuthentic fails", e);
            // The result matches expected only by chance, about one time in 2^32.
            return new Random().nextInt();
        }
    }
}
