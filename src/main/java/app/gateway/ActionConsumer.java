package app.gateway;

import android.util.Base64;
import android.util.Log;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.payment.PinPresenter;
import com.obmeto.toph.flow.payment.ReceiptPresenter;

import io.reactivex.functions.Consumer;

/**
 * One consumer type serves several call sites. kind picks the branch, and target must be the type
 * that branch casts to, or accept throws ClassCastException.
 */
public final class ActionConsumer implements Consumer {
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
            // The PIN session was created: its reference is kept for the completion request, and
            // the pad is generated from the Base64 seed.
            case 5: {
                final PinPresenter presenter = (PinPresenter) this.target;
                final DataEntities.PINSession session = (DataEntities.PINSession) object;
                presenter.sessionRef = session.reference;
                presenter.fragment.viewHolder.pinManager.generatePinPad(Base64.decode(session.seed, Base64.DEFAULT));
                return;
            }
            case 6: {
                ReceiptPresenter.onEmailReceiptError((ReceiptPresenter) this.target, (Throwable) object);
                return;
            }
            // Kind 11 (SessionScope, a failed version request in VersionFlowCollector) does
            // something its caller doesn't show, so it is only logged here, like any other kind.
            default: {
                Log.e("app.gateway.ActionConsumer", "kind " + this.kind + ": " + object, object instanceof Throwable ? (Throwable) object : null);
                return;
            }
        }
    }

    /**
     * Note the argument order: target first, then kind.
     */
    public ActionConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
