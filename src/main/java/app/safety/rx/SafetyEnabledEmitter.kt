/*
 * Bridges a coroutine flow of the enabled state into an RxJava ObservableEmitter. Errors go to
 * tryOnError, and the first collected value is emitted and then completes the stream.
 */
package app.safety.rx

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class SafetyEnabledEmitter(
    private val service: ServiceCoroutineScope,
    private val emitter: ObservableEmitter<Boolean>,
) {
    suspend fun verify() {
        val stateHolder = service.serviceHolder
        // With no serviceHolder it emits false but does not complete the emitter.
        if (stateHolder == null) {
            emitter.onNext(false)
        } else {
            stateHolder.observeEnabled()
                .catch { throwable ->
                    ErrorForwarder(emitter, throwable).forward()
                }.collectLatest { isEnabled ->
                    ValueForwarder(emitter, isEnabled).forward()
                }
        }
    }

    class ErrorForwarder(
        private val emitter: ObservableEmitter<Boolean>,
        private val throwable: Throwable,
    ) {
        fun forward() {
            emitter.tryOnError(throwable)
        }
    }

    class ValueForwarder(
        private val emitter: ObservableEmitter<Boolean>,
        private val isEnabled: Boolean,
    ) {
        fun forward() {
            emitter.onNext(isEnabled)
            // After onComplete the emitter ignores later onNext calls, so only the first value is
            // delivered.
            emitter.onComplete()
        }
    }
}
