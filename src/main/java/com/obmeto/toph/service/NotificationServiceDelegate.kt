/*
 * Picks a NotificationService for the delegated property, preferring Google's over Huawei's, and
 * caches it once one is found.
 */
package com.obmeto.toph.service

import android.content.Context

import by.melrano.service.core.NotificationService
import by.melrano.service.gms.instance.GoogleServiceInstance
import by.melrano.service.gms.notification.GoogleNotificationService
import by.melrano.service.hms.instance.HuaweiServiceInstance
import by.melrano.service.hms.notification.HuaweiNotificationService

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class NotificationServiceDelegate(private val context: Context) : ReadOnlyProperty<Any?, NotificationService> {

    /**
     * Stays null while neither provider is available, so each read runs the checks again.
     */
    private var notificationService: NotificationService? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): NotificationService {
        return this.notificationService ?: kotlin.run {
            if (GoogleServiceInstance.instance.isAvailable()) {
                // Takes the instance held by that class's Lazy rather than creating a new one.
                notificationService = GoogleNotificationService.serviceLazy.value
            } else if (HuaweiServiceInstance(context).isAvailable()) {
                notificationService = HuaweiNotificationService.serviceLazy.value
            }
            // Null here when neither provider is available, which makes getValue throw
            // IllegalStateException naming the property.
            return@run notificationService
        } ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )
    }
}
