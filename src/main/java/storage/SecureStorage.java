package storage;

import android.content.Context;

import security.EncryptedPreferenceStore;

/**
 * Flags and values kept encrypted in {@link EncryptedPreferenceStore}.
 */
public final class SecureStorage {

    public final EncryptedPreferenceStore store;

    public SecureStorage(Context context) {
        this.store = new EncryptedPreferenceStore(context);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public String getValue(String key) {
        return store.getString(key);
    }

    /** Returns the stored value, storing and returning defaultValue when there is none. */
    public String getOrPut(String key, String defaultValue) {
        String value = store.getString(key);
        if (value == null) {
            store.putString(key, defaultValue);
            value = defaultValue;
        }
        return value;
    }
}
