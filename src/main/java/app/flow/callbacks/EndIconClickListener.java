/*
 * Handles taps on views by an integer kind fixed at construction, casting the stored target to the
 * type each branch needs. Kinds 0 to 5 name specific types, and any other value is taken as
 * ConfirmPresenter.InputViews. Kinds 0 and 2 only open confirmation dialogs, whose
 * ActionDialogListener or ErrorDialogListener does the real work on a second click. The other
 * branches act at once through a fragment's delegate, a location settings check, a services
 * refresh or the input field.
 */
package app.flow.callbacks;

import android.util.Log;
import android.view.View;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import app.appcode.flow.ErrorDialogListener;
import app.screens.AboutFragment;
import app.screens.HelpFragment;
import app.screens.RefreshCallback;

import mapping.PaymentTypeMapper;

import ru.melrano.taponphone.R;

public final class EndIconClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EndIconClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ServerErrorActivity serverErrorActivity = (ServerErrorActivity) target;
                // ActionDialogListener kind 1 handles this dialog's buttons: positive dismisses
                // all dialogs and reports LibraryException code 1.
                serverErrorActivity.dialogManager.showAskLogoutAppDialog(new ActionDialogListener(serverErrorActivity, 1));
                return;
            case 1:
                AboutFragment aboutFragment = (AboutFragment) target;
                // The presenter is unbound before the refresh is requested, and RefreshCallback
                // receives the fragment.
                aboutFragment.unbindPresenter();
                TophApp.getInstance().services.refresh(true, 0L, false, new RefreshCallback(aboutFragment));
                return;
            case 2:
                HelpFragment helpFragment = (HelpFragment) target;
                helpFragment.getClass();
                // 0 is View.VISIBLE, so a tap on a view that is invisible or gone does nothing.
                if (view.getVisibility() == 0) {
                    helpFragment.navigation.dialogManager.showCallConfirmationDialog(0, R.string.help_portal_confirmation, R.string.help_portal_confirm, new ErrorDialogListener(helpFragment, 2));
                    return;
                }
                return;
            case 3:
                ((EnterAmountFragment.ViewHolder) target).outer.locationProvider.getLocationService().checkLocationSettings();
                return;
            case 4:
                PayDoneFragment.PayDoneViews payDoneViews = (PayDoneFragment.PayDoneViews) target;
                payDoneViews.getClass();
                PayDoneFragment payDoneFragment = payDoneViews.outer;
                payDoneFragment.delegate.onCancel();
                return;
            case 5:
                PaymentProcessFragment.PaymentViews paymentViews = (PaymentProcessFragment.PaymentViews) target;
                paymentViews.getClass();
                PaymentProcessFragment paymentProcessFragment = paymentViews.outer;
                paymentProcessFragment.delegate.goBack();
                return;
            default:
                ConfirmPresenter.InputViews inputViews = (ConfirmPresenter.InputViews) target;
                // A disabled input ignores the icon. Otherwise the stage index from
                // PaymentTypeMapper.ordinal picks the action: 0 resets the stage, 1 clears the
                // text, and any other index is only logged.
                if (inputViews.input.isEnabled()) {
                    ConfirmPresenter confirmPresenter = inputViews.outer;
                    int stageIndex = PaymentTypeMapper.ordinal(confirmPresenter.stage);
                    if (stageIndex != 0) {
                        if (stageIndex != 1) {
                            Log.w(ConfirmPresenter.TAG, "setEndIconOnClickListener: unexpected stage: ".concat(String.valueOf(confirmPresenter.stage)));
                            return;
                        }
                        inputViews.input.setText("");
                        return;
                    }
                    inputViews.resetStage();
                    return;
                }
                return;
        }
    }
}
