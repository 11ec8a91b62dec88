/*
 * Adapts the service's attestation Flow for nonce to an Rx emitter, completing after the first
 * result and passing Flow errors to tryOnError.
 */
package app.safety.rx

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.catch

class AttestationCoroutine(
    private val holder: ServiceCoroutineScope,
    private val emitter: ObservableEmitter<String>,
    private val nonce: String,
) {
    suspend operator fun invoke() {
        val service = holder.serviceHolder
        // No service: emits an empty string without completing.
        if (service == null) {
            emitter.onNext("")
        } else {
            service.attest(nonce)
                .catch { emitter.tryOnError(it) }
                .collect { emitter.onNext(it.result); emitter.onComplete() }
        }
    }
}
