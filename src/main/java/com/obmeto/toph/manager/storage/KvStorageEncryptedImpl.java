/*
 * Stores typed values encrypted in the app's default SharedPreferences. A value is first turned
 * into bytes: text in the platform charset, a single 0 or 1 byte, or a two's-complement BigInteger
 * array. Those bytes are passed with the hashed key to AesProvider for encryption, Base64 encoded
 * and saved as a string under that hashed key, and getBytes reverses the chain on reads. The typed
 * getValueOrDefault methods write the default back when nothing can be read, so the first read of
 * a missing key also persists it. wipeStorage removes preference entries and keystore entries with
 * the same names, sparing two keys.
 */
package com.obmeto.toph.manager.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.obmeto.toph.R;
import com.obmeto.toph.manager.security.AesProvider;
import com.obmeto.toph.security.Hash;
import com.obmeto.toph.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;

import javax.inject.Inject;

public class KvStorageEncryptedImpl implements KvStorageEncrypted {
    private static final String TAG = KvStorageEncryptedImpl.class.getName();
    private final SharedPreferences prefs;

    @Inject
    public KvStorageEncryptedImpl(Context context) {
        // This is the default preferences file, not a dedicated one, so wipeStorage sees every
        // entry in it.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String getValue(String key) {
        byte[] bytes = getBytes(key);
        return bytes != null ? new String(bytes) : null;
    }

    @Override
    public String getValueOrDefault(String key, String defaultValue) {
        String v = getValue(key);
        // getValue returns null both for a missing value and for one that cannot be decrypted, so
        // in either case the entry is overwritten with defaultValue, which is then returned.
        if (v == null)
            v = setValue(key, defaultValue);
        return v;
    }

    @Override
    public boolean getValueOrDefault(String key, boolean defaultValue) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            setValue(key, defaultValue);
            return defaultValue;
        }
        else
            return bytes[0] == (byte)0x01;
    }

    @Override
    public int getValueOrDefault(String key, int defaultValue) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            setValue(key, defaultValue);
            return defaultValue;
        }
        else
            return new BigInteger(bytes).intValue();
    }

    @Override
    public long getValueOrDefault(String key, long defaultValue) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            setValue(key, defaultValue);
            return defaultValue;
        }
        else
            return new BigInteger(bytes).longValue();
    }

    @Override
    public String setValue(String key, String value) {
        // getBytes uses the platform default charset, which matches the new String(bytes) decoding
        // in getValue.
        setValue(key, value.getBytes());
        return value;
    }

    @Override
    public boolean setValue(String key, boolean value) {
        setValue(key, new byte[] { (byte)(value ? 0x01 : 0x00) });
        return value;
    }

    @Override
    public int setValue(String key, int value) {
        // toByteArray gives the shortest two's-complement form: -1 becomes the single byte 0xFF
        // and 300 becomes 0x01 0x2C.
        setValue(key, BigInteger.valueOf(value).toByteArray());
        return value;
    }

    @Override
    public long setValue(String key, long value) {
        setValue(key, BigInteger.valueOf(value).toByteArray());
        return value;
    }

    @Override
    public void wipeStorage() {
        Map<String, ?> allEntries = prefs.getAll();
        // Dropping this launch flag's hashed entry from the working map means it survives the
        // wipe.
        allEntries.remove(hash("FIRST_LAUNCHv4"));
        SharedPreferences.Editor editor = prefs.edit();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with a null parameter opens the Android keystore itself, and the keystore
            // must be loaded before deleteEntry can be called.
            keyStore.load(null);
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                // An entry whose key equals the app language preference key string is kept as
                // well.
                if(!entry.getKey().equals(Utils.getString(R.string.pref_app_language_key))) {
                    // Each preference key is also used as a keystore alias, and every removal is
                    // committed synchronously before the next entry.
                    keyStore.deleteEntry(entry.getKey());
                    editor.remove(entry.getKey());
                    editor.commit();
                }
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            // A keystore failure is logged and ends the loop, so later entries stay in place while
            // removals already committed remain done.
            Log.e(TAG, "wipeStorage fails", e);
        }
    }

    private byte[] getBytes(String key) {
        try {
            String hashedKey = hash(key); // keys are stored hashed
            String dataStr = prefs.getString(hashedKey, null);
            if (dataStr != null) {
                byte[] data = Base64.decode(dataStr, Base64.DEFAULT);
                return AesProvider.decryptData(hashedKey, data);
            }
        }
        catch(Exception e) {
            // Any failure, including Base64 decoding or decryption, is logged and turned into the
            // null return, which callers treat as an absent value.
            Log.e(TAG, "getBytes for key:"+key+" fails", e);
        }
        return null;
    }

    private void setValue(String key, byte[] value) {
        try {
            key = hash(key); // keys are stored hashed
            // A null string stored through putString is treated by SharedPreferences as a removal
            // of the key.
            if (value == null)
                prefs.edit().putString(key, null).apply();
            else {
                // The hashed key, not the caller's key, is given to AesProvider, so getBytes has
                // to pass the same hashed value when decrypting.
                value = AesProvider.encryptData(key, value);
                String s = Base64.encodeToString(value, Base64.DEFAULT);
                // apply writes asynchronously, so a failure to persist the value is not reported
                // here.
                prefs.edit().putString(key, s).apply();
            }
        }
        catch(Exception e) {
            Log.e(TAG, "set value failed", e);
        }
    }

    private String hash(String input) {
        // The Base64 text of the digest becomes the preference name that getBytes and setValue
        // both use.
        byte[] digest = Hash.SHA256(input);
        return Base64.encodeToString(digest, Base64.DEFAULT);
    }
}
