/*
 * Persists the ciphertext and IV wrapper between runs; load may return null when nothing is
 * stored.
 */
package app.biometric;

import by.melrano.biometric.model.CipherDataWrapper;

public interface CipherStore {

    CipherDataWrapper load();

    void save(CipherDataWrapper encryptedData);
}
