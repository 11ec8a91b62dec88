/*
 * Creates the update provider that BackendApp keeps after each install call.
 */
package by.melrano.service.core.api.update

interface BackendUpdateServiceProviderFactory {
    fun create(): BackendUpdateServiceProvider
}
