/*
 * Implements CryptographyManager with an AES-256 GCM key held in the Android Keystore under
 * keyAlias. Ciphertext and IV are persisted through BiometricStoreData. A single Cipher is created
 * at construction and shared, and getCrypto must initialize it in the needed mode before encrypt
 * or decrypt calls doFinal on it. Encryption replaces the key and saves the IV the cipher chose.
 * Decryption reloads that IV to rebuild the GCM parameters for the same key. Failures become null
 * results rather than exceptions.
 */
package by.melrano.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.biometric.BiometricPrompt

import by.melrano.biometric.model.CipherDataWrapper

import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class CryptographyManagerImpl @JvmOverloads constructor(
    private val biometricStoreData: BiometricStoreData,
    private val keyAlias: String = "sbpos_biometric_key"
) : CryptographyManager {

    /**
     * Each of these is null if its provider lookup failed, and prepare() refuses to initialize
     * unless all three exist.
     */
    private var cipher: Cipher?
    private var keyStore: KeyStore?
    private var keyGenerator: KeyGenerator?

    init {
        keyStore = getKeyStore()
        cipher = getCipher()
        keyGenerator = getKeyGenerator()
    }

    /**
     * The IV is read from the cipher after encryption. Saving it with the ciphertext is what lets
     * decrypt rebuild the GCMParameterSpec. If the cipher is not initialized for encryption,
     * doFinal throws, runCatching returns null, and nothing is saved.
     */
    override fun encrypt(data: String): CipherDataWrapper? {
        return runCatching {
            cipher?.let {
                val ciphertext = it.doFinal(data.toByteArray(StandardCharsets.UTF_8))
                val cipherData = CipherDataWrapper(ciphertext, it.iv)
                biometricStoreData.save(cipherData)
                cipherData
            }
        }.getOrNull()
    }

    /**
     * If nothing is stored, doFinal receives null and throws. The same happens if the cipher is
     * not in decryption mode. Either way the caller gets null.
     */
    override fun decrypt(): String? {
        return runCatching {
            cipher?.let {
                val cipherData = biometricStoreData.load()
                val decodedData = it.doFinal(cipherData?.ciphertext)
                decodedData?.let {
                    String(decodedData, StandardCharsets.UTF_8)
                }
            }
        }.getOrNull()
    }

    /**
     * The same Cipher instance is wrapped whether or not initialization succeeded, because
     * initCipher handles its own errors.
     */
    override fun getCrypto(isDecrypt: Boolean): BiometricPrompt.CryptoObject? {
        return cipher?.let {
            if (isDecrypt) {
                initCipher(Cipher.DECRYPT_MODE)
            } else {
                initCipher(Cipher.ENCRYPT_MODE)
            }
            BiometricPrompt.CryptoObject(it)
        }
    }

    private fun getKeyStore(): KeyStore? {
        return try {
            KeyStore.getInstance(KEY_STORE)?.also {
                // The AndroidKeyStore must be loaded before its entries can be read or deleted.
                it.load(null)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getKeyGenerator(): KeyGenerator? {
        return try {
            // Using the keystore provider makes generated keys land in the same store that getKey
            // reads.
            KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, KEY_STORE)
        } catch (e: Exception) {
            null
        }
    }

    private fun getCipher(): Cipher? {
        return try {
            Cipher.getInstance(TRANSFORMATION)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The key does not require user authentication, so the keystore does not tie its use to a
     * successful prompt.
     */
    private fun generateSecretKey(): SecretKey? {
        keyGenerator?.init(
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(ENCRYPTION_BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setKeySize(KEY_SIZE)
                .setUserAuthenticationRequired(false)
                .build()
        )
        return keyGenerator?.generateKey()
    }

    private fun initCipher(mode: Int) {
        try {
            when (mode) {
                Cipher.ENCRYPT_MODE -> {
                    if (prepare()) {
                        // A fresh key is generated for every encryption
                        deleteKey()
                        cipher?.init(mode, getOrCreateSecretKey())
                    }
                }
                Cipher.DECRYPT_MODE -> {
                    if (prepare()) {
                        val ivSpec = biometricStoreData.load()?.iv
                        // 128 is the GCM tag length in bits. If no IV was saved, a null spec is
                        // passed, the init throws, and the exception is printed.
                        cipher?.init(mode, getOrCreateSecretKey(), ivSpec?.let { GCMParameterSpec(128, it) })
                    }
                }
            }
        } catch (e: InvalidKeyException) {
            // Removing an invalid key lets the next getOrCreateSecretKey generate a new one. Data
            // encrypted under the old key cannot be decrypted afterwards.
            deleteKey()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getOrCreateSecretKey(): SecretKey? {
        // Keystore keys have no password, hence null. When the alias is missing, a new key is
        // generated and stored under it.
        return (keyStore?.getKey(keyAlias, null) as SecretKey?) ?: generateSecretKey()
    }

    private fun prepare(): Boolean {
        return cipher != null && keyStore != null && keyGenerator != null
    }

    private fun deleteKey() {
        keyStore?.deleteEntry(keyAlias)
    }

    companion object {
        private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        private const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_SIZE = 256
        /**
         * This resolves to "AES/GCM/NoPadding", which matches the block mode and padding the key
         * is generated with.
         */
        const val TRANSFORMATION = "$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"
    }
}
