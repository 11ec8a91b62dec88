/*
 * Each collection starts provider.versionRequest as an Rx Single, then suspends until one
 * UpdateInfo arrives on the shared session channel and emits it.
 */
package app.setup

import review.ActionConsumer
import app.gateway.ActionConsumer as GatewayActionConsumer
import com.obmeto.toph.api.TokenSingleSubscriber
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import release.UpdateInfo

internal class VersionFlowCollector(private val provider: SessionScope) : Flow<UpdateInfo> {

    override suspend fun collect(collector: FlowCollector<UpdateInfo>) {
        val forVersion = Single.create(TokenSingleSubscriber(provider.client, provider.versionRequest, 1))
        // observeOn moves only the callbacks to the IO scheduler; the request itself starts on the
        // collecting thread when subscribe is called.
        forVersion.observeOn(Schedulers.io())
            .subscribe(ActionConsumer(provider, 13), GatewayActionConsumer(provider, 11))
        // The subscribers push the result into the channel; wait for it here
        collector.emit(provider.channel.receive())
    }
}
