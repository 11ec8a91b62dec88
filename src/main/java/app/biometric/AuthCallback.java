/*
 * Receives the outcome of a biometric authentication: a rejected attempt, an error, or success
 * with a string value.
 */
package app.biometric;

public interface AuthCallback {

    void onFailed();

    void onError();

    void onSuccess(String data);
}
