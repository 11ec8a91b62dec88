/*
 * A single shared object forwards token registration, notification messages and release-note
 * lookups to backend providers installed at runtime. Each install method calls its factory's
 * create() once and keeps the result, replacing any earlier provider. Before a provider is
 * installed, the calls fall back: registration does nothing, the message is null, and the version
 * flow emits ReleaseNote(0).
 */
package by.melrano.service.core.api

import by.melrano.service.core.api.update.BackendUpdateServiceProvider
import by.melrano.service.core.api.update.BackendUpdateServiceProviderFactory
import by.melrano.service.core.update.model.ReleaseNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class BackendApp : BackendAppProvider, BackendUpdateServiceProvider {
    companion object {
        val instance = BackendApp()
    }
    private var backendProvider: BackendServiceProvider? = null
    private var backendUpdateProvider: BackendUpdateServiceProvider? = null

    fun installBackendUpdateServiceProvider(backendProvider: BackendUpdateServiceProviderFactory) {
        this.backendUpdateProvider = backendProvider.create()
    }

    fun installBackendServiceProvider(backendProvider: BackendServiceProviderFactory) {
        this.backendProvider = backendProvider.create()
    }

    override fun registryTokenToServer(token: String) {
        backendProvider?.registryToken(token)
    }

    /**
     * The title, message and data arguments are not passed on, so getMessage always runs with its
     * own null defaults.
     */
    override fun getNotificationMessage(title: String?, message: String?, data: MutableMap<String, String>?): String? {
        return backendProvider?.getMessage()
    }

    fun getBackendUpdateProvider(): BackendUpdateServiceProvider? = backendUpdateProvider

    override fun getVersion(): Flow<ReleaseNote> {
        // flowOn runs the provider's upstream on the IO dispatcher; with no provider, the caller
        // gets one note with version code 0.
        val versionFlow = backendUpdateProvider?.getVersion()?.flowOn(Dispatchers.IO) ?: flowOf(ReleaseNote(0))
        return versionFlow
    }
}
