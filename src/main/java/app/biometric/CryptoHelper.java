/*
 * Supplies the cipher to wrap for a biometric prompt, then decrypts the stored string or encrypts
 * a new one.
 */
package app.biometric;

import androidx.biometric.BiometricPrompt;

import by.melrano.biometric.model.CipherDataWrapper;

import java.security.KeyStoreException;

public interface CryptoHelper {

    BiometricPrompt.CryptoObject getCryptoObject(boolean hasBioData) throws KeyStoreException;

    String decrypt();

    CipherDataWrapper encrypt(String data);
}
