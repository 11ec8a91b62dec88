/*
 * Reports device biometric capability by asking AndroidX BiometricManager about BIOMETRIC_STRONG
 * authenticators. Each method queries afresh, and nothing is cached. isSupported treats "none
 * enrolled" and "unknown" as supported, so it answers whether strong biometrics could be used once
 * the user enrols.
 */
package by.melrano.biometric

import android.content.Context
import androidx.biometric.BiometricManager as AndroidXBiometricManager

class BiometricManager(private val context: Context) {

    fun isSupported(): Boolean {
        val canAuthenticate = AndroidXBiometricManager.from(context)
            .canAuthenticate(AndroidXBiometricManager.Authenticators.BIOMETRIC_STRONG)
        return canAuthenticate == AndroidXBiometricManager.BIOMETRIC_SUCCESS ||
                canAuthenticate == AndroidXBiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ||
                canAuthenticate == AndroidXBiometricManager.BIOMETRIC_STATUS_UNKNOWN
    }

    /**
     * Any status other than no-hardware counts as true, including hardware that is currently
     * unavailable.
     */
    fun isHardWareSupported(): Boolean {
        val canAuthenticate = AndroidXBiometricManager.from(context)
            .canAuthenticate(AndroidXBiometricManager.Authenticators.BIOMETRIC_STRONG)
        return canAuthenticate != AndroidXBiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }

    /**
     * An unknown status is treated the same as nothing enrolled.
     */
    fun isEnrolled(): Boolean {
        val canAuthenticate = AndroidXBiometricManager.from(context)
            .canAuthenticate(AndroidXBiometricManager.Authenticators.BIOMETRIC_STRONG)
        return canAuthenticate != AndroidXBiometricManager.BIOMETRIC_STATUS_UNKNOWN &&
                canAuthenticate != AndroidXBiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }
}
