/*
 * Stores the encrypted payload. Each method defaults to a no-op or an empty result.
 */
package by.melrano.biometric

import by.melrano.biometric.model.CipherDataWrapper

interface BiometricStoreData {
    fun exist(): Boolean = false
    fun load(): CipherDataWrapper? = null
    fun save(data: CipherDataWrapper) = Unit
    fun reset() = Unit
}
