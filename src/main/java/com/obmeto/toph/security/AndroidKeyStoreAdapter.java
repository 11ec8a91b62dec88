/*
 * Checks that each certificate in the Android keystore chain stored under an alias is within its
 * validity period. It answers with the caller's chosen code on success and a random int on any
 * failure.
 */
package com.obmeto.toph.security;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Random;

public final class AndroidKeyStoreAdapter {

    final private static String TAG = AndroidKeyStoreAdapter.class.getCanonicalName();
    final private Context context;

    public AndroidKeyStoreAdapter(Context ctx) {
        context = ctx;
    }

    public int isStoreAuthentic(int expectedCode, String alias) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore provider is loaded with a null parameter because it has no file
            // or password. An alias with no entry yields a null chain, which skips the loop and
            // still returns expectedCode.
            ks.load(null);
            Certificate[] certs = ks.getCertificateChain(alias);
            if (certs != null) {
                for (int i = 0; i < certs.length; i++) {
                    X509Certificate x509c = (X509Certificate) certs[i];
                    x509c.checkValidity();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isStoreAuthentic fails", e);
            // Any failure, such as an expired or not-yet-valid certificate or a non-X509 entry,
            // returns a fresh random int, which matches expectedCode only by rare chance.
            Random r = new Random();
            return r.nextInt();
        }
        return expectedCode;
    }

}
