/*
 * Chooses an SmsVerification for the delegated property from the activity, result launcher and
 * optional lifecycle, trying Google first and Huawei second, and reuses it after the first
 * successful read.
 */
package com.obmeto.toph.service

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle

import by.melrano.service.core.sms.SmsVerification
import by.melrano.service.gms.instance.GoogleServiceInstance
import by.melrano.service.gms.sms.GoogleSmsVerification
import by.melrano.service.hms.instance.HuaweiServiceInstance
import by.melrano.service.hms.sms.HuaweiSmsVerification

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SmsVerifyServiceDelegate(
    private val activity: ComponentActivity,
    private val resultLauncher: ActivityResultLauncher<Intent>,
    private val lifecycle: Lifecycle? = null,
    private val onParserCode: ((message: String) -> String?)? = null
) : ReadOnlyProperty<Any?, SmsVerification> {

    /**
     * Set only on success; while it is null, the next read checks the providers again.
     */
    private var smsVerification: SmsVerification? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): SmsVerification {
        return this.smsVerification ?: kotlin.run {
            // Both implementations get the same three arguments, and a null lifecycle is passed
            // through unchanged.
            if (GoogleServiceInstance.instance.isAvailable()) {
                smsVerification = GoogleSmsVerification(
                    activity, resultLauncher, lifecycle
                )
            } else if (HuaweiServiceInstance(activity).isAvailable()) {
                smsVerification = HuaweiSmsVerification(
                    activity, resultLauncher, lifecycle
                )
            }
            // Null when neither provider is available, so the elvis throws IllegalStateException
            // with the property name.
            return@run smsVerification
        } ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )
    }
}
