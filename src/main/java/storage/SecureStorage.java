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

    public boolean getBoolean(String key) {
        return store.getBoolean(key);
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

    /** The app version last reported by the update check; 0 when none is stored. */
    public int getFlags() {
        String value = store.getString("AVAILABLE_VERSION");
        return value != null ? Integer.parseInt(value) : 0;
    }

    public void setFlags(int version) {
        store.putString("AVAILABLE_VERSION", String.valueOf(version));
    }

    /** Wall-clock time of the last update check in milliseconds; 0 when never checked. */
    public long currentFlags() {
        String value = store.getString("TIME_LAST_CHECK_VERSION");
        return value != null ? Long.parseLong(value) : 0L;
    }

    public void setLastUpdate(long timeMillis) {
        store.putString("TIME_LAST_CHECK_VERSION", String.valueOf(timeMillis));
    }
}
