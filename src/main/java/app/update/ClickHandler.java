/*
 * Routes a click to one of several behaviours, chosen by the integer `kind` given at construction.
 * Each branch casts the stored `target` to the type that branch expects. Kind 0 runs a Pair's
 * callback, kind 1 asks to confirm a help call, kinds 2 and 3 advance or cancel a payment flow,
 * and kind 4 sends a receipt by SMS or e-mail. Any other kind records the clicked view's id as a
 * choice and moves on. The creator must pair each kind with a matching target; otherwise the cast
 * fails with a ClassCastException only when the click arrives.
 */
package app.update;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.flow.callbacks.FlowKey;
import app.flow.callbacks.UriClickListener;
import app.gateway.ActionConsumer;
import app.screens.HelpFragment;
import app.ui.BaseFragment;

import com.obmeto.toph.api.ActionRunner;
import com.obmeto.toph.api.CompletableFunction;
import com.obmeto.toph.api.TerminalCompletableMapper;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EmailReceiptSuccessAction;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentAction;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;
import com.obmeto.toph.flow.payment.ReceiptConsumer;
import com.obmeto.toph.flow.payment.ReceiptPresenter;
import com.obmeto.toph.utils.AppUtils;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import mapping.PaymentTypeMapper;

import registration.ChoiceProviderFragment;

import ru.melrano.taponphone.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 4 have their own cases and every other value falls to
     * the default branch.
     */
    public final int kind;
    /**
     * Untyped on purpose so one class serves all kinds; its runtime type is only checked by the
     * cast inside the chosen branch.
     */
    public final Object target;

    public ClickHandler(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0 : {
                // The Pair comes from a snackbar action: its first element was already used as the
                // label resource, so only the second, the callback, matters here and a null
                // callback makes the click a no-op.
                Pair<?, ? extends Function0<Unit>> actionPair = (Pair<?, ? extends Function0<Unit>>) this.target;
                Function0<Unit> action = actionPair.getSecond();
                if (action != null) {
                    action.invoke();
                }
                break;
            }
            case 1 : {
                HelpFragment helpFragment = (HelpFragment) this.target;
                int initialState = HelpFragment.INITIAL_STATE;
                // The number is read from a child of the clicked view, so this handler must be set
                // on a view containing helpPhoneNumber, or findViewById returns null and the click
                // throws.
                Uri uri = Uri.parse("tel:" + ((TextView) view.findViewById(R.id.helpPhoneNumber)).getText().toString());
                // No call is placed directly; the tel: Uri is handed to the confirmation dialog's
                // listener.
                helpFragment.navigation.dialogManager.showCallConfirmationDialog(0, R.string.help_service_desc_confirmation, R.string.nav_call_confirm, new UriClickListener(helpFragment, uri, 1));
                break;
            }
            case 2 : {
                PayDoneFragment.PayDoneViews payDoneViews = (PayDoneFragment.PayDoneViews) this.target;
                payDoneViews.outer.delegate.nextStep();
                break;
            }
            case 3 : {
                PaymentProcessFragment.PaymentViews helper = (PaymentProcessFragment.PaymentViews) this.target;
                int zeroIndex = PaymentProcessFragment.ZERO_INDEX;
                PaymentProcessFragment paymentProcessFragment = helper.outer;
                paymentProcessFragment.delegate.onCancel();
                break;
            }
            case 4 : {
                ConfirmPresenter.ConfirmViews presenter = (ConfirmPresenter.ConfirmViews) this.target;
                ConfirmPresenter confirmPresenter = presenter.presenter;
                // Stage 1 (ordinal 0) sends the receipt by SMS and stage 2 (ordinal 1) by e-mail.
                // Any other stage only logs a warning.
                int mapResult = PaymentTypeMapper.ordinal(confirmPresenter.stage);
                DataEntities.Transaction transaction = presenter.transaction;
                if (mapResult != 0) {
                    if (mapResult != 1) {
                        Log.w(ConfirmPresenter.TAG, "setClickListener: unexpected stage: ".concat(String.valueOf(confirmPresenter.stage)));
                    } else {
                        ReceiptPresenter receiptPresenter = confirmPresenter.receiptPresenter;
                        String string = transaction.reference;
                        String string2 = confirmPresenter.views.input.getText().toString();
                        receiptPresenter.getClass();
                        ConfirmPresenter fragment = receiptPresenter.fragment;
                        // An invalid address shows a format-error snackbar and sends nothing; the
                        // presenter stays bound.
                        if (AppUtils.isValidEmail(string2)) {
                            // The presenter is unbound while the request runs and rebound in
                            // doOnComplete, which fires only on success; errors go to
                            // ActionConsumer instead.
                            fragment.unbindPresenter();
                            ToPhClient toPhBuilder = receiptPresenter.toPhBuilder;
                            ApiEntities.RequestEmailReceiptRequest requestEmailReceiptRequest = new ApiEntities.RequestEmailReceiptRequest(string2);
                            toPhBuilder.getClass();
                            // The request is serialized with gson and passed through wrapKey, then
                            // the transaction reference goes to the CompletableFunction; work runs
                            // on the io scheduler, results arrive on the main thread, and
                            // addSubscription keeps the disposable.
                            receiptPresenter.addSubscription(toPhBuilder.wrapKey(toPhBuilder.gson.toJson(requestEmailReceiptRequest)).flatMapCompletable(new CompletableFunction(toPhBuilder,receiptPresenter.mvpStub,string)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete( ()-> fragment.bindPresenter()  ).subscribe(new EmailReceiptSuccessAction(receiptPresenter), new ActionConsumer(receiptPresenter, 6)));
                        } else {
                            fragment.showSnackbar(R.string.email_rcpt_dialog_format_error);
                        }
                    }
                } else {
                    ReceiptPresenter receiptPresenter = confirmPresenter.receiptPresenter;
                    String string3 = transaction.reference;
                    // The typed phone text is passed through encryptValue and only the result's
                    // length is checked: exactly 13 characters proceeds, while 12 or 14 shows the
                    // wrong-length snackbar.
                    String format = confirmPresenter.phoneFormatter.encryptValue(confirmPresenter.views.input.getText().toString());
                    int length = format.length();
                    // utils is wiped before the length check, so the wipe happens even when the
                    // number is rejected.
                    receiptPresenter.utils.wipe();
                    BaseFragment fragment = receiptPresenter.fragment;
                    if (length == 13) {
                        fragment.unbindPresenter();
                        ToPhClient toPhBuilder = receiptPresenter.toPhBuilder;
                        DataEntities.ReceiptSms receiptSms = DataEntities.ReceiptSms.get(format);
                        // Same pipeline shape as the e-mail branch, but the body is a ReceiptSms
                        // built from the encrypted value and the reference feeds a
                        // TerminalCompletableMapper.
                        receiptPresenter.addSubscription(toPhBuilder.wrapKey(toPhBuilder.gson.toJson(receiptSms)).flatMapCompletable(new TerminalCompletableMapper(toPhBuilder,receiptPresenter.mvpStub,string3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new ActionRunner(fragment,4)).subscribe(new PaymentAction(receiptPresenter,2), new ReceiptConsumer(receiptPresenter, 1)));
                    } else {
                        fragment.showSnackbar(R.string.reg_sms_wrong_phone_length);
                    }
                }
                // Runs after every branch, including rejected input and an unexpected stage, so
                // the dialog closes even when a snackbar reports an error.
                confirmPresenter.router.dismiss();
                break;
            }
            default : {
                ChoiceProviderFragment choiceProviderFragment = (ChoiceProviderFragment) this.target;
                int defaultMode = ChoiceProviderFragment.DEFAULT_MODE;
                // The clicked view's own id is the stored value, so one handler can be set on
                // several choice views and each id tells them apart; it is stored before nextStep
                // so the next step can read it.
                choiceProviderFragment.delegate.putInteger(FlowKey.FCK_CHOICE_PROVIDER_TYPE, view.getId());
                choiceProviderFragment.delegate.nextStep();
                break;
            }
        }
    }
}
