/*
 * Keeps small values in encrypted preferences (g4.a_2, built with the AES256_SIV and AES256_GCM
 * schemes) and retries setup once after deleting the preference files and the master key. Each key
 * is SHA-256 hashed and Base64 encoded. The value is encrypted through KeystoreCipher under that
 * hashed key and stored as Base64, and reads undo those steps. The boolean and string methods only
 * convert to and from bytes around putByteArray and getByteArray.
 */
package security;

import ah.k1_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.obmeto.toph.security.Hash;

import app.security2.KeystoreCipher;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;

public final class EncryptedPreferenceStore {
  public g4.a_2 encryptedPrefs;
  public SharedPreferences.Editor editor;

  /**
   * Initialization gets two tries; if the first fails, deleteKeys wipes the files and master key
   * before the second. When both fail, or an exception escapes, the fields can stay null, and puts
   * then write nothing while gets return null, since both check for null.
   */
  public EncryptedPreferenceStore(final Context context) {
    try {
      if (tryInitialize(context)) return;
      Log.w("EncryptedPreference", "First initialization failed, attempting recovery...");
      deleteKeys(context);
      if (tryInitialize(context)) return;
      Log.e("EncryptedPreference", "Recovery failed. Falling back to unencrypted preferences.");
    } catch (Exception e) {
      Log.e("EncryptedPreference", "Initialization critical failure", e);
    }
  }

  /**
   * Deletes the preference file, its keyset files and the master key alias; failures are logged
   * and swallowed, so callers learn nothing of partial success.
   */
  public static void deleteKeys(Context context) {
    try {

      final String prefsName = "secret_shared_prefs";
      Log.i("EncryptedPreference", "Cleaning up preferences and keys for " + prefsName);

      final List<String> files = (List<String>) k1_2.C(new String[]{
          prefsName,
          prefsName + "__androidx_security_crypto_encrypted_prefs_keyset__",
          "__androidx_security_crypto_encrypted_prefs__",
          "__androidx_security_crypto_encrypted_prefs_key_keyset__",
          "__androidx_security_crypto_encrypted_prefs_value_keyset__"
      });
      for (final String file : files) {
        try {
          // If deleteSharedPreferences throws an Exception, the file is cleared with commit and
          // its XML under shared_prefs is deleted directly.
          context.deleteSharedPreferences(file);
        } catch (Exception ex) {
          SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = sp.edit();
          editor.clear();
          editor.commit();
          File xml = new File(context.getFilesDir().getParent(), "shared_prefs/" + file + ".xml");
          if (xml.exists()) {
            xml.delete();
          }
        }
      }

      final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      final String masterKeyAlias = "_androidx_security_master_key_";
      if (keyStore.containsAlias(masterKeyAlias)) {
        keyStore.deleteEntry(masterKeyAlias);
        Log.i("EncryptedPreference", "Master key deleted from KeyStore");
      }
    } catch (Exception e) {
      Log.e("EncryptedPreference", "Error during deleteKey", e);
    }
  }

  public final boolean tryInitialize(Context context) {
    try {
      g4.b_2.a_2 builder = new g4.b_2.a_2(context);
      builder.b();
      g4.b_2 masterKey = builder.a();

      // Any exception from building the master key or the preferences turns into false, which
      // drives the constructor's recovery pass.
      encryptedPrefs = g4.a_2.a(
          context,
          masterKey,
          g4.a_2.b_2.AES256_SIV,
          g4.a_2.c_2.AES256_GCM
      );

      editor = encryptedPrefs.edit();
      Log.i("EncryptedPreference", "EncryptedSharedPreferences initialized successfully");
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public final void putBoolean(String key, boolean value) {
    // true becomes {1} and false becomes {0}, matching getBoolean's check of the first byte.
    byte[] valueBytes = new byte[]{(byte) (value ? 1 : 0)};
    putByteArray(key, valueBytes);
  }

  public final void putByteArray(String key, byte[] value) {
    String hashedKeyBase64;
    try {
      // The key is stored only as the Base64 of its SHA-256 hash; a hashing failure or a null
      // result returns without writing anything.
      byte[] hashedKey = Hash.SHA256(key);
      hashedKeyBase64 = Base64.encodeToString(hashedKey, Base64.NO_WRAP);
    } catch (Exception e) {
      return;
    }
    if (hashedKeyBase64 == null) {
      return;
    }
    try {
      // The value is encrypted with the hashed key passed to KeystoreCipher, then Base64 encoded
      // with DEFAULT flags, which getByteArray decodes with the same flags.
      String encryptedBase64 = Base64.encodeToString(KeystoreCipher.encryptWithKeystore(hashedKeyBase64, value), Base64.DEFAULT);
      SharedPreferences.Editor ed = this.editor;
      boolean success = false;
      if (ed != null) {
        SharedPreferences.Editor editor = ed.putString(hashedKeyBase64, encryptedBase64);
        if (editor != null) {
          editor.apply();
          success = true;
        }
      }

      // If the editor is null or putString returns null, a null value is written for the hashed
      // key instead, again only through a non-null editor.
      if (!success) {
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
          SharedPreferences.Editor cleared = editor2.putString(hashedKeyBase64, null);
          if (cleared != null) {
            cleared.apply();
          }
        }
      }
    } catch (Exception e) {
      Log.e("EncryptedPreference", "Error putting byte array", e);
    }
  }

  public final byte[] getByteArray(String key) {
    String hashedKeyBase64;
    try {
      byte[] hashedKey = Hash.SHA256(key);
      hashedKeyBase64 = Base64.encodeToString(hashedKey, Base64.NO_WRAP);
    } catch (Exception e) {
      return null;
    }
    if (hashedKeyBase64 == null) return null;

    try {
      g4.a_2 prefs = encryptedPrefs;
      // Reads from encryptedPrefs rather than the editor; a missing entry, a null store or any
      // decode or decrypt error all return null, so callers cannot tell them apart.
      String encryptedBase64 = prefs != null ? prefs.getString(hashedKeyBase64, null) : null;
      if (encryptedBase64 == null) return null;

      byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.DEFAULT);
      return KeystoreCipher.decryptWithKeystore(hashedKeyBase64, encryptedBytes);
    } catch (Exception e) {
      Log.e("EncryptedPreference", "Error getting byte array for key " + key, e);
      return null;
    }
  }

  /**
   * The value is stored as its UTF-8 bytes. Returns null when getByteArray finds nothing.
   */
  public final String getString(String key) {
    byte[] bytes = getByteArray(key);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public final void putString(String key, String value) {
    putByteArray(key, value.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * True only when the first stored byte is 1, as putBoolean writes it.
   */
  public final boolean getBoolean(String key) {
    byte[] bytes = getByteArray(key);
    return bytes != null && bytes[0] == 1;
  }
}
