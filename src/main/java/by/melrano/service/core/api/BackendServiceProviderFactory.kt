/*
 * Creates a BackendServiceProvider; BackendApp calls create() once per installation.
 */
package by.melrano.service.core.api

interface BackendServiceProviderFactory {
    fun create(): BackendServiceProvider
}
