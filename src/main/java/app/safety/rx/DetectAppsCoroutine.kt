package app.safety.rx

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.catch

/**
 * Adapts the Boolean Flow from service.detectApps() to an Rx emitter, completing after its first
 * value.
 */
class DetectAppsCoroutine(
    private val holder: ServiceCoroutineScope,
    private val emitter: ObservableEmitter<Boolean>,
) {
    suspend operator fun invoke() {
        val service = holder.serviceHolder
        // With no service, emits false without completing the emitter.
        if (service == null) {
            emitter.onNext(false)
        } else {
            val detected = service.detectApps()
            val caught = detected.catch { emitter.tryOnError(it) }
            caught.collect { emitter.onNext(it); emitter.onComplete() }
        }
    }
}
