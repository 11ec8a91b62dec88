/*
 * Protects a string with biometric authentication by pairing an AndroidX BiometricPrompt with a
 * cipher from the CryptographyManager. When auth data is given, the cipher is set up for
 * encryption, and on success the data is encrypted, stored and returned. With null or empty auth
 * data, the cipher is set up for decryption, and on success the stored value is decrypted and
 * returned. Every outcome goes to the optional BiometricAuthenticationCallback. The activity and
 * fragment entry points follow the same path.
 */
package by.melrano.biometric

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.melrano.biometric.model.BiometricInfo

class Biometric(
    private val cryptographyManager: CryptographyManager,
    private val callback: BiometricAuthenticationCallback? = null
) {

    /**
     * Encrypts without showing a prompt. It calls getCrypto() with its default decrypt flag of
     * false, which puts the cipher into encryption mode before encrypt uses it.
     */
    fun initialize(authData: String) {
        if (cryptographyManager.getCrypto() != null) {
            cryptographyManager.encrypt(authData)
        }
    }

    fun initialize(activity: FragmentActivity, biometricInfo: BiometricInfo, authData: String?) {
        authenticate(activity, biometricInfo, authData)
    }

    fun authenticate(activity: FragmentActivity, biometricInfo: BiometricInfo) {
        authenticate(activity, biometricInfo, null)
    }

    /**
     * The auth data sets the direction. For example, "1234" asks for an encryption-mode cipher,
     * while null or "" asks for a decryption-mode cipher.
     */
    private fun authenticate(activity: FragmentActivity, biometricInfo: BiometricInfo, authData: String?) {
        val biometricPrompt = BiometricPrompt(
            activity,
            object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // isInitializer is true only when the prompt was meant to store new data.
                    authenticationError(errorCode, errString, !authData.isNullOrEmpty())
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    authenticationSucceeded(authData)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    authenticationFailed()
                }
            }
        )
        // Exceptions from getCrypto or the prompt are printed, not thrown. If getCrypto returns
        // null, no prompt appears and the callback is never called.
        runCatching {
            // Without auth data the stored value is decrypted, otherwise new data is encrypted
            val crypto = cryptographyManager.getCrypto(authData.isNullOrEmpty())
            if (crypto != null) {
                biometricPrompt.authenticate(getPromptInfo(biometricInfo), crypto)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Unlike initialize(authData), this skips getCrypto, so the cipher must already be in
     * encryption mode. Otherwise encrypt yields null and nothing is saved.
     */
    fun setAuth(authData: String) {
        cryptographyManager.encrypt(authData)
    }

    fun initialize(fragment: Fragment, biometricInfo: BiometricInfo, authData: String) {
        authenticate(fragment, biometricInfo, authData)
    }

    fun authenticate(fragment: Fragment, biometricInfo: BiometricInfo) {
        authenticate(fragment, biometricInfo, null)
    }

    private fun authenticate(fragment: Fragment, biometricInfo: BiometricInfo, authData: String?) {
        val biometricPrompt = BiometricPrompt(
            fragment,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    authenticationError(errorCode, errString, !authData.isNullOrEmpty())
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    authenticationSucceeded(authData)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    authenticationFailed()
                }
            })

        // Same as the activity path, except that a failure here is dropped without being printed.
        runCatching {
            val crypto = cryptographyManager.getCrypto(authData.isNullOrEmpty())
            if (crypto != null) {
                biometricPrompt.authenticate(getPromptInfo(biometricInfo), crypto)
            }
        }
    }

    /**
     * Subtitle and description are set only when present. Because confirmation is not required,
     * passive modalities such as face can finish without an extra tap.
     */
    private fun getPromptInfo(biometricInfo: BiometricInfo): BiometricPrompt.PromptInfo {
        val builder = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(biometricInfo.title)
            biometricInfo.subTitle?.let {
                setSubtitle(it)
            }
            biometricInfo.description?.let {
                setDescription(it)
            }
            setNegativeButtonText(biometricInfo.negativeButton)
            setConfirmationRequired(false)
        }
        return builder.build()
    }

    private fun authenticationError(errCode: Int, errString: CharSequence, isInitializer: Boolean = false) {
        callback?.onAuthenticationError(errCode, errString, isInitializer)
    }

    /**
     * With authData "1234", the prompt's cipher encrypts and saves it, and the callback receives
     * "1234". With null, the callback receives the decrypted stored string, or null if decryption
     * fails.
     */
    private fun authenticationSucceeded(authData: String?) {
        val data =
            if (!authData.isNullOrEmpty()) {
                cryptographyManager.encrypt(authData)
                authData
            } else {
                cryptographyManager.decrypt()
            }
        callback?.onAuthenticationSucceeded(data)
    }

    private fun authenticationFailed() {
        callback?.onAuthenticationFailed()
    }
}
