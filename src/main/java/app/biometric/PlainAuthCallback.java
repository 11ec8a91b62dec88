/*
 * Passes BiometricPrompt outcomes on to the owner's AuthCallback: an error calls onError, a
 * rejected attempt calls onFailed, and success calls deliverResult. Neither the error code nor its
 * text reaches the callback, and if the owner has no callback the event is ignored.
 */
package app.biometric;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;

public final class PlainAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricAuthenticator owner;
    /**
     * Assigned null in the constructor and final, so on success deliverResult always receives null
     * and decrypts the stored value.
     */
    public final String message;

    public PlainAuthCallback(BiometricAuthenticator biometricAuthenticator) {
        owner = biometricAuthenticator;
        message = null;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        String str = message;
        if (str != null) {
            str.length();
        }
        AuthCallback callback = owner.callback;
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        AuthCallback callback = owner.callback;
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        BiometricAuthenticator.deliverResult(owner, message);
    }
}
