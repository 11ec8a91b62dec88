/*
 * Combines the androidx biometric manager, an encrypted preference store and a CipherStore backed
 * by that store, then builds an authenticator that encrypts through a KeystoreCipher over the
 * CipherStore. getPromptStrings supplies the localized title and cancel label for the prompt.
 * isEnabled reports true only when both a stored active flag and a saved, non-empty ciphertext
 * exist, so a flag left without cipher data still reads as disabled.
 */
package app.util2;

import android.content.Context;


import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

import ru.melrano.taponphone.R;

import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.biometric.CipherStore;
import app.biometric.KeystoreCipher;
import by.melrano.biometric.model.BiometricInfo;
import by.melrano.biometric.model.CipherDataWrapper;
import security.EncryptedPreferenceStore;

public final class BiometricManager {
    public final Context context;
    public final androidx.biometric.BiometricManager compat;
    public final EncryptedPreferenceStore secureStorage;
    public final CipherStore keyStore;
    public final BiometricAuthenticator authenticator;

    public BiometricManager(Context context, AuthCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.compat = androidx.biometric.BiometricManager.from(context);
        this.secureStorage = new EncryptedPreferenceStore(context);
        // Stores CipherDataWrapper as UTF-8 JSON bytes under "BIOMETRIC_KEY". load and save must agree
        // on both the key and the charset, or a saved entry cannot be read back.
        this.keyStore = new CipherStore() {
            @Override
            public final CipherDataWrapper load() {
                String json;
                EncryptedPreferenceStore preferenceStore = secureStorage;
                // getClass serves only as a null check on the store reference.
                preferenceStore.getClass();
                byte[] byteArray = preferenceStore.getByteArray("BIOMETRIC_KEY");
                json = null;
                if (byteArray != null) {
                    Charset charset = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                    json = new String(byteArray, charset);
                }
                // A missing entry yields null, not an empty CipherDataWrapper.
                return json != null ? (CipherDataWrapper) new Gson().fromJson(json, CipherDataWrapper.class) : null;
            }

            @Override
            public final void save(CipherDataWrapper data) {
                String json = new Gson().toJson(data);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(data)");
                secureStorage.getClass();
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                byte[] bytes = json.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                secureStorage.putByteArray("BIOMETRIC_KEY", bytes);
            }
        };
        // keyStore must already be assigned here, because the KeystoreCipher takes that reference
        // at construction.
        this.authenticator = new BiometricAuthenticator(new KeystoreCipher(keyStore), callback);
    }

    public final BiometricInfo getPromptStrings() {
        Context context = this.context;
        String string = context.getString(R.string.biometric_authenticate_title);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026etric_authenticate_title)");
        String string2 = context.getString(R.string.biometric_authenticate_btn_cancel);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026_authenticate_btn_cancel)");
        // Only the title and the cancel label are filled; the two middle arguments are passed as
        // null.
        return new BiometricInfo(string, null, null, string2);
    }

    public final boolean isEnabled() {
        // i works as a boolean: it becomes 1 only when a non-empty ciphertext is found.
        int i = 0;
        byte[] byteArray = secureStorage.getByteArray("BIOMETRIC_ACTIVE");
        // The first byte of "BIOMETRIC_ACTIVE" must be exactly 1; a missing entry or any other
        // value means disabled, without reading the cipher data.
        if (!(byteArray != null && byteArray[0] == 1)) {
            return false;
        }
        CipherDataWrapper load2 = keyStore.load();
        if (load2 != null) {
            byte[] bArr = load2.getCiphertext();
            // A flag of [1] with a zero-length or null ciphertext still yields false.
            if (bArr != null && bArr.length != 0) {
                i = 1;
            }
        }
        return i != 0;
    }
}
