/*
 * Receives prompt outcomes, and each handler defaults to doing nothing.
 */
package by.melrano.biometric

interface BiometricAuthenticationCallback {
    fun onAuthenticationError(errCode: Int, errString: CharSequence, isInitializer: Boolean) {}
    fun onAuthenticationSucceeded(authData: String?) {}
    fun onAuthenticationFailed() {}
}
