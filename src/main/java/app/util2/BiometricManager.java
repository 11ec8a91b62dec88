package app.util2;

import android.content.Context;

import androidx.appcompat.app.q_2;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import preconditions.ArgumentChecks;

import ru.melrano.taponphone.R;

import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.biometric.CipherStore;
import app.biometric.KeystoreCipher;
import app.biometric.model.EncryptedData;
import app.biometric.model.PromptParams;
import security.EncryptedPreferenceStore;

public final class BiometricManager {
    public final Context context;
    public final q_2 compat;
    public final EncryptedPreferenceStore secureStorage;
    public final CipherStore keyStore;
    public final BiometricAuthenticator authenticator;

    public BiometricManager(Context context, AuthCallback callback) {
        ArgumentChecks.checkParameterNotNull(context, "context");
        this.context = context;
        this.compat = new q_2(context);
        this.secureStorage = new EncryptedPreferenceStore(context);
        // Stores EncryptedData as UTF-8 JSON bytes under "BIOMETRIC_KEY". load and save must agree
        // on both the key and the charset, or a saved entry cannot be read back.
        this.keyStore = new CipherStore() {
            @Override
            public final EncryptedData load() {
                String json;
                EncryptedPreferenceStore preferenceStore = secureStorage;
                preferenceStore.getClass();
                byte[] byteArray = preferenceStore.getByteArray("BIOMETRIC_KEY");
                json = null;
                if (byteArray != null) {
                    Charset charset = StandardCharsets.UTF_8;
                    ArgumentChecks.checkValueNotNull(charset, "UTF_8");
                    json = new String(byteArray, charset);
                }
                // A missing entry yields null, not an empty EncryptedData.
                return json != null ? (EncryptedData) new Gson().fromJson(json, EncryptedData.class) : null;
            }

            @Override
            public final void save(EncryptedData data) {
                String json = new Gson().toJson(data);
                ArgumentChecks.checkValueNotNull(json, "Gson().toJson(data)");
                secureStorage.getClass();
                Charset charset = StandardCharsets.UTF_8;
                ArgumentChecks.checkValueNotNull(charset, "UTF_8");
                byte[] bytes = json.getBytes(charset);
                ArgumentChecks.checkValueNotNull(bytes, "this as java.lang.String).getBytes(charset)");
                secureStorage.putByteArray("BIOMETRIC_KEY", bytes);
            }
        };
        // keyStore must already be assigned here, because KeystoreCipher is built around it.
        this.authenticator = new BiometricAuthenticator(new KeystoreCipher(keyStore), callback);
    }

    public final PromptParams getPromptStrings() {
        Context context = this.context;
        String string = context.getString(R.string.biometric_authenticate_title);
        ArgumentChecks.checkValueNotNull(string, "context.getString(R.stri\u2026etric_authenticate_title)");
        String string2 = context.getString(R.string.biometric_authenticate_btn_cancel);
        ArgumentChecks.checkValueNotNull(string2, "context.getString(R.stri\u2026_authenticate_btn_cancel)");
        return new PromptParams(string, string2);
    }

    /**
     * Both checks must pass. The "BIOMETRIC_ACTIVE" flag needs a first byte of 1, and a stored
     * ciphertext must be non-empty. The flag alone is not enough.
     */
    public final boolean isEnabled() {
        int i = 0;
        byte[] byteArray = secureStorage.getByteArray("BIOMETRIC_ACTIVE");
        // A missing flag, or any first byte other than 1, reports disabled without reading the
        // stored key.
        if (!(byteArray != null && byteArray[0] == 1)) {
            return false;
        }
        EncryptedData load2 = keyStore.load();
        if (load2 != null) {
            byte[] bArr = load2.ciphertext;
            if (bArr != null && bArr.length != 0) {
                i = 1;
            }
        }
        return i != 0;
    }
}
