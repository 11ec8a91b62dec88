/*
 * Backend contract whose default methods do nothing and return an empty message.
 */
package by.melrano.service.core.api

interface BackendServiceProvider {
    fun registryToken(token: String) {}
    fun getMessage(title: String? = null, message: String? = null, data: MutableMap<String, String>? = null): String = ""
}
