package app.gateway;

import android.util.Log;

import app.flow.HistoryListPresenter;

import com.obmeto.toph.flow.payment.PaymentProcessFragment;
import com.obmeto.toph.flow.payment.PinPresenter;
import com.obmeto.toph.flow.payment.SignaturePresenter;

import io.reactivex.functions.Consumer;

/**
 * One consumer type serves several call sites. kind picks the branch, and target must be the type
 * that branch casts to, or accept throws ClassCastException.
 */
public final class UiConsumer implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(final Object object) {
        switch (this.kind) {
            // A failed PIN key load invalidates the remote config, as a failed key fetch does in
            // PinKeyCallback, so the PIN address is fetched afresh.
            case 0: {
                ((JwtCertRepository) this.target).sessionStore.getRemoteConfigService2().invalidate();
                return;
            }
            // A failed report e-mail goes to the history presenter's error handling.
            case 1: {
                ((HistoryListPresenter) this.target).handleError((Throwable) object);
                return;
            }
            // The PIN session was completed: the payment flow moves on.
            case 3: {
                ((PinPresenter) this.target).fragment.delegate.nextStep();
                return;
            }
            // SignaturePresenter: a failed signature upload goes to its error handling.
            // PaymentProcessFragment passes this kind as the reader subscription's onSubscribe; what
            // it should do with the Disposable is not known, so it is only logged.
            case 6: {
                if (this.target instanceof PaymentProcessFragment) {
                    Log.d("app.gateway.UiConsumer", "kind 6: " + object);
                    return;
                }
                ((SignaturePresenter) this.target).handleError((Throwable) object);
                return;
            }
            default: {
                Log.e("app.gateway.UiConsumer", "kind " + this.kind + ": " + object, object instanceof Throwable ? (Throwable) object : null);
                return;
            }
        }
    }

    /**
     * Note the argument order: target first, then kind.
     */
    public UiConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
