/*
 * Prepares a cipher-backed CryptoObject, then encrypts or decrypts the single stored value.
 */
package by.melrano.biometric

import androidx.biometric.BiometricPrompt

import by.melrano.biometric.model.CipherDataWrapper

interface CryptographyManager {
    fun getCrypto(isDecrypt: Boolean = false): BiometricPrompt.CryptoObject?
    fun encrypt(data: String): CipherDataWrapper?
    fun decrypt(): String?
}
