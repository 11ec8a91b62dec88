package storage;

/**
 * Settings kept in {@link SecureStorage} under the keys that a {@link StorageKeyProvider} gives.
 */
public final class SecureSettingsStorage {

    public final SecureStorage storage;
    public final StorageKeyProvider keyProvider;

    public SecureSettingsStorage(SecureStorage storage, StorageKeyProvider keyProvider) {
        this.storage = storage;
        this.keyProvider = keyProvider;
    }
}
