package storage;

/**
 * Supplies the key under which SecureSettingsStorage keeps a setting.
 */
public interface StorageKeyProvider {
    String keyFor(String setting);
}
