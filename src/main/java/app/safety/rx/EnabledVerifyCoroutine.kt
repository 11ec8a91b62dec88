package app.safety.rx

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.catch

/**
 * Adapts the Boolean Flow from service.enabledVerify() to an Rx emitter, completing after its
 * first value or forwarding its error.
 */
class EnabledVerifyCoroutine(
    private val holder: ServiceCoroutineScope,
    private val emitter: ObservableEmitter<Boolean>,
) {
    suspend operator fun invoke() {
        val service = holder.serviceHolder
        // No service yields false, with no completion.
        if (service == null) {
            emitter.onNext(false)
        } else {
            service.enabledVerify().catch { emitter.tryOnError(it) }.collect { emitter.onNext(it); emitter.onComplete() }
        }
    }
}
