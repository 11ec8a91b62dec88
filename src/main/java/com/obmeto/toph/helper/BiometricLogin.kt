/*
 * Stores a biometric-protected secret and runs biometric prompts for login. An anonymous
 * BiometricStoreData keeps the cipher data as Gson JSON in an EncryptedPreferenceStore under
 * BIOMETRIC_KEY and is handed to the CryptographyManagerImpl behind the Biometric instance. A
 * separate BIOMETRIC_ACTIVE flag is set by activate and cleared by deactivate and resetData.
 * isActivate needs both that flag and stored non-empty ciphertext. saveData initializes a secret
 * only when none is stored, and the authenticate overloads either initialize with a new secret or
 * run a plain authentication prompt.
 */
package com.obmeto.toph.helper

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import by.melrano.biometric.Biometric
import by.melrano.biometric.BiometricAuthenticationCallback
import by.melrano.biometric.BiometricManager
import by.melrano.biometric.BiometricStoreData
import by.melrano.biometric.CryptographyManagerImpl
import by.melrano.biometric.model.BiometricInfo
import by.melrano.biometric.model.CipherDataWrapper
import by.melrano.core.extension.toHex

import com.google.gson.Gson
import com.obmeto.toph.R
import security.EncryptedPreferenceStore

class BiometricLogin(private val context: Context, biometricAuthenticationCallback: BiometricAuthenticationCallback? = null) {

    private val biometricManager = BiometricManager(context)
    private val preference = EncryptedPreferenceStore(context)

    private val store = object : BiometricStoreData {
        override fun exist(): Boolean {
            val data = load()
            // Data counts as present only when JSON loads and its ciphertext is non-null and
            // non-empty.
            return data != null && data.ciphertext != null && !data.ciphertext?.isEmpty()!!
        }

        override fun load(): CipherDataWrapper? {
            val json = preference.getString(BIOMETRIC_KEY)
            return json?.let { Gson().fromJson(it, CipherDataWrapper::class.java) }
        }

        override fun save(data: CipherDataWrapper) {
            preference.putString(BIOMETRIC_KEY, Gson().toJson(data))
        }

        override fun reset() {
            // Reset clears both the active flag and the stored JSON, so isActivate is false until
            // new data is saved and activate is called.
            preference.putBoolean(BIOMETRIC_ACTIVE, false)
            preference.putString(BIOMETRIC_KEY, "")
        }
    }

    private val biometric = Biometric(CryptographyManagerImpl(store), biometricAuthenticationCallback)

    fun saveData(authData: ByteArray) {
        try {
            // An existing secret is never overwritten, so call resetData first to replace it.
            // Exceptions are printed and swallowed, and callers get no failure signal.
            if (!store.exist()) {
                // The bytes are converted to hex text so that both overloads hand a string secret
                // to initialize.
                biometric.initialize(authData.toHex())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveData(authData: String) {
        try {
            if (!store.exist()) {
                biometric.initialize(authData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetData() {
        store.reset()
    }

    fun activate() {
        preference.putBoolean(BIOMETRIC_ACTIVE, true)
    }

    fun deactivate() {
        preference.putBoolean(BIOMETRIC_ACTIVE, false)
    }

    fun isActivate(): Boolean {
        return preference.getBoolean(BIOMETRIC_ACTIVE) && store.exist()
    }

    private fun biometricInfoInit(): BiometricInfo {
        val title = context.getString(R.string.biometric_activate_title)

        val cancelBtn= context.getString(R.string.biometric_activate_btn_cancel)

        return BiometricInfo(title,null,null, cancelBtn)
    }

    private fun biometricInfo(): BiometricInfo {
        val title = context.getString(R.string.biometric_authenticate_title)

        val cancelBtn= context.getString(R.string.biometric_authenticate_btn_cancel)

        return BiometricInfo(title,null,null, cancelBtn)
    }

    fun authenticate(fragment: Fragment, initSecret: String? = null) {
        // Does nothing unless active. isActivate also needs stored data, so this overload cannot
        // perform a first initialization.
        if (!isActivate()) return

        // A non-empty initSecret selects the activation prompt texts. Null or empty runs the
        // authentication prompt.
        if (!initSecret.isNullOrEmpty()) {
            biometric.initialize(fragment, biometricInfoInit(), initSecret)
        } else {
            biometric.authenticate(fragment, biometricInfo())
        }
    }

    fun authenticate(activity: FragmentActivity): Boolean {
        return authenticate(activity,null)
    }

    fun authenticate(activity: FragmentActivity, initSecret: String? = null): Boolean {
        val isActive = isActivate()
        if(!isActive && biometricManager.isSupported()) return false

        if(!initSecret.isNullOrEmpty()) {
            biometric.initialize(activity, biometricInfoInit(), initSecret)
        } else {
            biometric.authenticate(activity, biometricInfo())
        }

        return true
    }

    companion object {
        private const val BIOMETRIC_ACTIVE = "BIOMETRIC_ACTIVE"
        private const val BIOMETRIC_KEY = "BIOMETRIC_KEY"
    }
}
