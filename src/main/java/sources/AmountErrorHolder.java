package sources;

import app.safety.rx.SafetyEnabledEmitter;
import app.safety.rx.ServiceCoroutineScope;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Emits whether Verify Apps is on, read by a coroutine on the given safety scope.
 */
public final class AmountErrorHolder implements ObservableOnSubscribe {
    public final Object target;
    public final int kind;

    public AmountErrorHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        ServiceCoroutineScope scope = (ServiceCoroutineScope) target;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> new SafetyEnabledEmitter(scope, observableEmitter).verify(continuation));
    }
}
