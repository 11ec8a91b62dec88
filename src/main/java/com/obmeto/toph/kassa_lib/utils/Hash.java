/*
 * Derives a key from a password with PBKDF2, using 1000 iterations and a 256-bit output, and
 * returns it Base64-encoded without line breaks. The salt is the result of
 * AesDecrypt.decryptAsStringOrEmpty, and SecretKeyFactory selects the algorithm by name. Any
 * failure during derivation is logged and yields a null byte array.
 */
package com.obmeto.toph.kassa_lib.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Hash {
    private static final String TAG = Hash.class.getName();

    private static final int KEY_LENGTH = 256;
    private static final int ITERATION_COUNT = 1000;

    /**
     * The salt string is UTF-8 encoded before use. Exceptions such as an unknown algorithm name
     * are logged, and null is returned.
     */
    private static byte[] PBKDF2(String password, String salt){
        byte[] output = null;
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("");
            KeySpec specs = new PBEKeySpec(password.toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8), ITERATION_COUNT, KEY_LENGTH);
            SecretKey key = factory.generateSecret(specs);
            output = key.getEncoded();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return output;
    }

    /**
     * This is an instance method, so callers need a Hash object. A 256-bit key is 32 bytes, which
     * encodes to 44 Base64 characters.
     */
    public String PBKDF2(String password) {
        byte[] output = PBKDF2(password, AesDecrypt.decryptAsStringOrEmpty("", ""));
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }
}
