/*
 * Plain boolean key-value storage kept in a private preferences file named plain-storage, separate
 * from the default file that the encrypted storage uses and wipes.
 */
package com.obmeto.toph.manager.storage;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class KvStorageImpl implements KvStorage {

    private static final String TAG = KvStorageImpl.class.getName();
    private static final String PREF_NAME = "plain-storage";
    private final SharedPreferences prefs;

    @Inject
    public KvStorageImpl(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void setBooleanOrDefault(String key, boolean value) {
        try {
            // The value is stored as given, with no default involved; apply persists it
            // asynchronously, and the catch only prints a stack trace.
            prefs.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
