/*
 * Declares the app-facing backend calls; every notification-message argument defaults to null.
 */
package by.melrano.service.core.api

interface BackendAppProvider {
    fun registryTokenToServer(token: String)
    fun getNotificationMessage(title: String? = null, message: String? = null, data: MutableMap<String, String>? = null): String?
}
