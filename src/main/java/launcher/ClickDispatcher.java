/*
 * Routes clicks from several screens through one listener class, with the kind fixed at
 * construction choosing the branch and the type target is cast to. Kind 0 asks for confirmation
 * before calling support, kind 1 hands the click to the amount screen's pay handler, and kind 2
 * and every other value close their screen through the owning listener.
 */
package launcher;

import android.view.View;

import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;

import app.appcode.flow.ErrorDialogListener;

import ru.melrano.taponphone.R;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // target must have the type its kind expects; a mismatch is not caught at construction and
        // throws ClassCastException only when the view is clicked.
        switch (kind) {
            case 0:
                LauncherPresenter presenter = ((LauncherActivity.LauncherViews) target)
                        .activity.sessionManager;
                LauncherActivity launcher = presenter.launcher;
                int title_dialog = R.string.ask_call_support,
                        title_btn = R.string.nav_call_confirm;
                ErrorDialogListener listener = new ErrorDialogListener(presenter, 4);
                launcher.dialogManager.showCallConfirmationDialog(0, title_dialog, title_btn, listener);
                break;
            case 1:
                EnterAmountFragment.ViewHolder.onPayClick((EnterAmountFragment.ViewHolder) target, view);
                break;
            case 2:
                PayDoneFragment.PayDoneViews views = (PayDoneFragment.PayDoneViews) target;
                // Calling getClass() throws NullPointerException at once if target is null, before
                // the listener chain is followed.
                views.getClass();
                views.outer.listener.onClose();
                break;
            // The default branch takes kind 3 and any other unlisted value, so an unexpected kind
            // is cast to ConfirmViews.
            default:
                ConfirmPresenter.ConfirmViews clicks = (ConfirmPresenter.ConfirmViews) target;
                clicks.getClass();
                String tag = ConfirmPresenter.TAG;
                clicks.presenter.listener.onClose();
        }
    }

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
