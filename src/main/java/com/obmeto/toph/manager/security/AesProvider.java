/*
 * Encrypts and decrypts byte arrays for storage under a named alias. encryptData lets the cipher
 * pick a fresh IV and prepends it to the output. decryptData splits that IV back off and
 * authenticates the rest against a 128-bit tag. Both calls go through getKey, which loads the
 * platform key store and returns the alias's key, creating one if it is missing. Callers must
 * decrypt with the same alias they encrypted with.
 */
package com.obmeto.toph.manager.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM encryption of stored values with one AndroidKeyStore key per alias. The alias is the
 * storage key, so KvStorageEncryptedImpl.wipeStorage removes the key with the value. The result
 * is the 12-byte IV followed by the ciphertext and tag.
 */
public final class AesProvider {
    /**
     * Provider name of the platform key store; keys made here are looked up only by alias, never
     * exported as bytes.
     */
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decryptData takes exactly this many leading bytes as the IV, so it must match the IV length
     * the cipher emits in encryptData.
     */
    private static final int IV_SIZE = 12;
    /**
     * On decrypt, doFinal throws if any byte of the IV, ciphertext or tag was altered.
     */
    private static final int TAG_BITS = 128;

    private AesProvider() {
    }

    public static byte[] encryptData(String alias, byte[] data) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No IV is passed in, so the cipher generates a new one on every call and getIV reads it
        // back.
        cipher.init(Cipher.ENCRYPT_MODE, getKey(alias));
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(data);
        // Example: 5 bytes of data give 12 + 5 + 16 = 33 bytes.
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    public static byte[] decryptData(String alias, byte[] data) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The input must hold at least IV_SIZE bytes plus the 16-byte tag, or init or doFinal
        // fails.
        cipher.init(Cipher.DECRYPT_MODE, getKey(alias),
                new GCMParameterSpec(TAG_BITS, Arrays.copyOfRange(data, 0, IV_SIZE)));
        return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }

    /**
     * The key is created on first use of the alias.
     */
    private static synchronized SecretKey getKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The key store must be loaded before any lookup; this store takes no stream or password.
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            return (SecretKey) keyStore.getKey(alias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // Purposes, GCM mode and no padding must agree with TRANSFORMATION, or Cipher.init rejects
        // the key.
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
