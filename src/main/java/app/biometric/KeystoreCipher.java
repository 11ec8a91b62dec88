/*
 * Encrypts and decrypts one string with an AES-256 GCM key held in the Android keystore, keeping
 * the ciphertext and its IV in a CipherStore. One Cipher instance is shared: getCryptoObject first
 * sets it up through updateKey, for encryption with a newly generated key or for decryption with
 * the stored IV, and wraps it for the prompt. encrypt or decrypt must then run doFinal on that
 * same instance. Keystore, cipher and generator are each null when their setup failed, and the
 * methods check them before use.
 */
package app.biometric;

import android.security.keystore.KeyGenParameterSpec;

import androidx.biometric.BiometricPrompt;

import by.melrano.biometric.model.CipherDataWrapper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.jvm.internal.Intrinsics;

public final class KeystoreCipher implements CryptoHelper {

    public final String keyName;
    public final Cipher cipher;
    public final KeyGenerator keyGenerator;
    public final KeyStore keyStore;
    public final CipherStore storage;

    public KeystoreCipher(CipherStore keystoreConfig) {
        storage = keystoreConfig;
        keyName = "sbpos_biometric_key";
        KeyGenerator keyGenerator = null;
        KeyStore keyStore;
        try {
            // The AndroidKeyStore must be loaded before entries can be read or deleted; any
            // failure leaves keyStore null.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            if (keyStore != null) {
                keyStore.load(null);
            }
        } catch (Exception e) {
            keyStore = null;
        }
        this.keyStore = keyStore;
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
        } catch (Exception e) {
            cipher = null;
        }
        this.cipher = cipher;
        // A generator from the AndroidKeyStore provider stores each generated key in that keystore
        // under its alias, which is where getSecretKey looks first.
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (Exception e) {
            // no generator available; stays null
        }
        this.keyGenerator = keyGenerator;
    }

    @Override
    public final BiometricPrompt.CryptoObject getCryptoObject(boolean hasBioData) throws KeyStoreException {
        Cipher cipher = this.cipher;
        BiometricPrompt.CryptoObject result = null;
        if (cipher != null) {
            // True means a stored ciphertext is expected, so the cipher is set up to decrypt it;
            // false sets it up to encrypt new data under a replaced key. The CryptoObject is built
            // even if updateKey caught an error and left the cipher uninitialized.
            if (hasBioData) {
                updateKey(2);
            } else {
                updateKey(1);
            }
            result = new BiometricPrompt.CryptoObject(cipher);
        }
        return result;
    }

    @Override
    public final String decrypt() {
        String str = null;
        try {
            Cipher cipher = this.cipher;
            if (cipher != null) {
                CipherDataWrapper data = this.storage.load();
                // A missing wrapper passes null to doFinal, which throws and is caught below.
                byte[] decrypted = cipher.doFinal(data != null ? data.getCiphertext() : null);
                if (decrypted != null) {
                    Charset charset = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                    str = new String(decrypted, charset);
                }
                return str;
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    public final SecretKey getSecretKey() throws InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        SecretKey key = null;
        String str = this.keyName;
        KeyStore keyStore = this.keyStore;
        if (keyStore != null) {
            // The alias is read without a password, and the entry is cast straight to SecretKey.
            Key storedKey = keyStore.getKey(str, null);
            if (storedKey != null) {
                return (SecretKey) storedKey;
            }
        }
        KeyGenerator keyGenerator = this.keyGenerator;
        if (keyGenerator != null) {
            // The key is 256-bit, used with GCM and no padding, and does not itself require user
            // authentication.
            keyGenerator.init(new KeyGenParameterSpec.Builder(str, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).setUserAuthenticationRequired(false).build());
        }
        // With no stored entry and no generator, callers receive null.
        return keyGenerator != null ? keyGenerator.generateKey() : key;
    }

    // mode 1 prepares encryption with a fresh key, mode 2 decryption with the stored IV
    public final void updateKey(int mode) throws KeyStoreException {
        String str = this.keyName;
        KeyGenerator keyGenerator = this.keyGenerator;
        KeyStore keyStore = this.keyStore;
        Cipher cipher = this.cipher;
        boolean ready;
        switch (mode) {
            case 1:
                try {
                    ready = cipher != null && keyStore != null && keyGenerator != null;
                    if (ready) {
                        // Deleting the entry first makes getSecretKey generate a fresh key, so
                        // earlier ciphertext can no longer be decrypted with it.
                        if (keyStore != null) {
                            keyStore.deleteEntry(str);
                        }
                        if (cipher != null) {
                            // Encrypt mode is started without parameters, so GCM picks a new IV,
                            // which encrypt reads back with getIV.
                            cipher.init(1, getSecretKey());
                            return;
                        }
                    }
                    return;
                } catch (InvalidKeyException e) {
                    // The bad entry is removed so the next call generates a new key; this time the
                    // cipher stays uninitialized.
                    if (keyStore != null) {
                        keyStore.deleteEntry(str);
                    }
                    return;
                } catch (Exception e) {
                    // Other failures, including a KeyStoreException from deleteEntry inside the
                    // try, are only printed, and the caller sees no error.
                    e.printStackTrace();
                    return;
                }
            case 2:
                ready = cipher != null && keyStore != null && keyGenerator != null;
                if (ready) {
                    try {
                        CipherDataWrapper data = this.storage.load();
                        GCMParameterSpec spec = null;
                        // Decryption reuses the IV saved with the ciphertext; with no stored
                        // wrapper the spec stays null and init gets no parameters.
                        byte[] iv = data != null ? data.getIv() : null;
                        if (cipher != null) {
                            SecretKey secretKey = getSecretKey();
                            if (iv != null) {
                                // 128 is the GCM authentication tag length in bits.
                                spec = new GCMParameterSpec(128, iv);
                            }
                            cipher.init(2, secretKey, spec);
                            return;
                        }
                        return;
                    } catch (InvalidKeyException e) {
                        // Here deleteEntry runs inside the catch, so a KeyStoreException it throws
                        // propagates to the caller.
                        if (keyStore != null) {
                            keyStore.deleteEntry(str);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final CipherDataWrapper encrypt(String data) {
        // A null argument throws here before any encryption.
        Intrinsics.checkNotNullParameter(data, "data");
        CipherDataWrapper encryptedData = null;
        try {
            Cipher cipher = this.cipher;
            if (cipher != null) {
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                byte[] bytes = data.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                // GCM output is the input plus the 16-byte tag, e.g. "1234" is 4 UTF-8 bytes and
                // yields 20 bytes of ciphertext.
                byte[] encrypted = cipher.doFinal(bytes);
                CipherDataWrapper result = new CipherDataWrapper(encrypted, cipher.getIV());
                // The wrapper is saved only after doFinal succeeds, so a failed encryption leaves
                // the stored data unchanged; if save throws, null is returned although the cipher
                // already ran.
                this.storage.save(result);
                encryptedData = result;
            }
        } catch (Throwable t) {
            // any failure leaves the result null
        }
        return encryptedData;
    }
}
