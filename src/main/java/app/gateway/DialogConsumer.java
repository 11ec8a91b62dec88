package app.gateway;

import android.util.Log;

import com.obmeto.toph.flow.payment.CutoffErrorHandler;
import com.obmeto.toph.flow.payment.PaymentTransactionPresenter;
import com.obmeto.toph.flow.payment.PinFragment;
import com.obmeto.toph.flow.payment.PinPresenter;

import io.reactivex.functions.Consumer;

import launcher.LauncherPresenter;

import registration.RegistrationPresenter;

import ru.melrano.taponphone.R;

/**
 * One consumer type serves several call sites. kind picks the branch, and target must be the type
 * that branch casts to, or accept throws ClassCastException.
 */
public final class DialogConsumer implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(final Object object) {
        switch (this.kind) {
            // A failed PIN session request invalidates the remote config, as a failed key fetch
            // does in PinKeyCallback, so the PIN address is fetched afresh.
            case 0: {
                ((JwtCertRepository) this.target).sessionStore.getRemoteConfigService2().invalidate();
                return;
            }
            case 2: {
                ((LauncherPresenter) this.target).handleError((Throwable) object);
                return;
            }
            // A failed cutoff request goes to the cutoff error handling (409 shows the conflict).
            case 3: {
                ((CutoffErrorHandler) this.target).handleError((Throwable) object);
                return;
            }
            // No PIN session: the only choice left is to return to the previous step.
            case 5: {
                final PinFragment fragment = ((PinPresenter) this.target).fragment;
                fragment.presenter.showExitDialog(fragment.getString(R.string.pin_service_error), null,
                        (dialog, which) -> fragment.delegate.goBack());
                return;
            }
            case 7: {
                ((PaymentTransactionPresenter) this.target).handleError((Throwable) object);
                return;
            }
            // On subscribe the verification screen shows the busy dialog; doFinally hides it.
            case 8: {
                ((RegistrationPresenter) this.target).view.unbindPresenter();
                return;
            }
            default: {
                Log.e("app.gateway.DialogConsumer", "kind " + this.kind + ": " + object, object instanceof Throwable ? (Throwable) object : null);
                return;
            }
        }
    }

    /**
     * Note the argument order: target first, then kind.
     */
    public DialogConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
