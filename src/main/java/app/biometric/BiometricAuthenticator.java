/*
 * Connects a CryptoHelper to an AuthCallback. After a successful biometric prompt, deliverResult
 * either decrypts the stored value or encrypts and stores a new one, then reports the plain string
 * through onSuccess. buildPromptInfo checks the prompt texts and builds the prompt settings.
 */
package app.biometric;

import android.os.Build;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;

import by.melrano.biometric.model.BiometricInfo;

public final class BiometricAuthenticator {

    public final AuthCallback callback;

    public final CryptoHelper crypto;

    public BiometricAuthenticator(KeystoreCipher cryptoHelper, AuthCallback authCallback) {
        crypto = cryptoHelper;
        callback = authCallback;
    }

    /**
     * A null or empty str selects decryption, so null gives onSuccess with the decrypted value, or
     * null if decryption fails, while "1234" is encrypted, saved and passed on unchanged. The
     * helper's cipher must already be initialized in the matching mode.
     */
    public static final void deliverResult(BiometricAuthenticator biometricAuthenticator, String str) {
        boolean empty;
        if (str != null) {
            biometricAuthenticator.getClass();
            empty = str.length() == 0;
        } else {
            empty = true;
        }
        // without a value the stored one is decrypted, otherwise the given one is stored
        CryptoHelper cryptoHelper = biometricAuthenticator.crypto;
        if (empty) {
            str = cryptoHelper.decrypt();
        } else {
            cryptoHelper.encrypt(str);
        }
        AuthCallback authCallback = biometricAuthenticator.callback;
        // With no callback the result is dropped, but the encryption or decryption above has
        // already run.
        if (authCallback != null) {
            authCallback.onSuccess(str);
        }
    }

    /**
     * Title and negative button text must be non-empty, or IllegalArgumentException is thrown;
     * subtitle and description may be null. Explicit confirmation after authentication is turned
     * off.
     */
    public static BiometricPrompt.PromptInfo buildPromptInfo(BiometricInfo params) {
        String title = params.getTitle();
        String subtitle = params.getSubTitle();
        if (subtitle == null) {
            subtitle = null;
        }
        String description = params.getDescription();
        if (description == null) {
            description = null;
        }
        String negativeText = params.getNegativeButton();
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        if (TextUtils.isEmpty(negativeText)) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        TextUtils.isEmpty(negativeText);
        return new BiometricPrompt.PromptInfo.Builder().setTitle(title).setSubtitle(subtitle)
                .setDescription(description).setNegativeButtonText(negativeText).setConfirmationRequired(false).build();
    }
}
