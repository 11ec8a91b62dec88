package navigation;

import android.util.Log;

import app.flow.HistoryListPresenter;

import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.PinPresenter;

import io.reactivex.functions.Consumer;

/**
 * One consumer type serves several call sites. kind picks the branch, and target must be the type
 * that branch casts to, or accept throws ClassCastException.
 */
public final class ErrorHandler implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(final Object object) {
        switch (this.kind) {
            // The presenter's own error handling: dialogs, wipes or a move to the error screen.
            case 0: {
                ((ErrorHandler2) this.target).handleError((Throwable) object);
                return;
            }
            // The search text typed in the history toolbar filters the loaded rows, trimmed. No
            // request is made.
            case 4: {
                final HistoryListPresenter presenter = (HistoryListPresenter) this.target;
                presenter.listFragment.transactionAdapter.filter(((String) object).trim());
                return;
            }
            // A failed startup check goes to the launcher's error path, which shows security
            // errors on the launcher and sends any other error through the error flow.
            case 5: {
                ((LauncherActivity) this.target).reportError((Throwable) object);
                return;
            }
            // A failed PIN completion returns to the previous step of the payment flow.
            case 8: {
                final PinPresenter presenter = (PinPresenter) this.target;
                presenter.fragment.delegate.goBack();
                return;
            }
            // Kind 1 (AppDependencies, a sent review's result) and kind 2 (JwtCertRepository, a
            // failed PIN completion request) and any other kind only log what they receive.
            default: {
                Log.e("navigation.ErrorHandler", "kind " + this.kind + ": " + object, object instanceof Throwable ? (Throwable) object : null);
                return;
            }
        }
    }

    /**
     * Note the argument order: target first, then kind.
     */
    public ErrorHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
