package app.biometric;

import app.model.EncryptedData;

/**
 * Persists one encrypted record. Callers accept a null result from load when nothing is saved.
 */
public interface CipherStore {

    EncryptedData load();

    void save(EncryptedData encryptedData);
}
