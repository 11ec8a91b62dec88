/*
 * Turns a click into one of several actions, chosen by the integer given at construction, so one
 * listener class serves history items, the history list, the launcher, the amount screen, the
 * signature screen and an activity. The target must be of the class that the chosen branch casts
 * it to, or the click throws ClassCastException. History clicks copy transaction data into the
 * flow controller and call nextStep, and HistoryFlow reads those values back to choose its next
 * screen. The other branches open system settings, switch to the registration flow, or encode and
 * send a signature in the background.
 */
package app.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import app.gateway.UiConsumer;
import history.TransactionItem;
import app.ui.BaseFragment;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PaymentAction;
import com.obmeto.toph.flow.payment.SignatureFragment;
import com.obmeto.toph.flow.payment.SignaturePresenter;
import com.obmeto.toph.flow.payment.SwitchFunction;
import com.obmeto.toph.flow.registration.RegistrationActivity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 4 each have their own branch, and every other value
     * takes the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch casts and works on; its class must match action, for example a
     * HistoryItemFragment.ItemHolder for 0 or an Activity for any value outside 0 to 4.
     */
    public final Object target;

    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                HistoryItemFragment.ItemHolder holder = (HistoryItemFragment.ItemHolder) target;
                BaseFragment fragment = holder.outer;
                FlowController flowController = fragment.delegate;
                DataEntities.Transaction transaction = holder.transaction;
                // The amount goes in as a long under the void amount key, followed by currency,
                // reference and reference number, all before nextStep so that the next screens can
                // read them.
                flowController.putLong(FlowKey.FCK_VOID_AMOUNT_INT, transaction.amount);
                fragment.delegate.putInteger(FlowKey.FCK_PAY_CURRENCY_INT, transaction.currency);
                fragment.delegate.putString(FlowKey.FCK_HISTORY_CURRENT_OPERATION, transaction.reference);
                fragment.delegate.putString(FlowKey.FCK_HISTORY_CURRENT_RRN, transaction.referenceNumber);
                // The clicked view's id is stored as FCK_HISTORY_ACTION_TYPE, so one handler
                // serves the refund, cancel and receipt buttons; HistoryFlow switches on this id
                // in its actions step.
                fragment.delegate.putInteger(FlowKey.FCK_HISTORY_ACTION_TYPE, view.getId());
                fragment.delegate.nextStep();
                break;
            }
            case 1: {
                HistoryListFragment.ListHolder holder = (HistoryListFragment.ListHolder) target;
                // The clicked row's tag must be a TransactionItem; a missing tag makes the cast
                // yield null and the field access throw NullPointerException.
                DataEntities.Transaction transaction = ((TransactionItem) view.getTag()).transaction;
                BaseFragment fragment = holder.getFragment();
                fragment.delegate.setTransaction(transaction);
                // In HistoryFlow this moves from the list state to the actions screen.
                fragment.delegate.nextStep();
                break;
            }
            case 2: {
                LauncherActivity.LauncherViews views = (LauncherActivity.LauncherViews) target;
                views.activity.moveToFlow(RegistrationActivity.class, null, true, null, 2);
                break;
            }
            case 3: {
                EnterAmountFragment.ViewHolder holder = (EnterAmountFragment.ViewHolder) target;
                // The intent action opens the system NFC settings screen, started through the
                // amount screen's fragment.
                Intent intent = new Intent("android.settings.NFC_SETTINGS");
                holder.outer.startActivity(intent);
                break;
            }
            case 4: {
                SignatureFragment receiptSignatureFragment = (SignatureFragment) target;
                DataEntities.Transaction transaction = receiptSignatureFragment.delegate.getCurrentTransaction();
                // Without a current transaction the click does nothing, because the signature is
                // sent for that transaction's reference.
                if (transaction != null) {
                    receiptSignatureFragment.unbindPresenter();
                    SignaturePresenter presenter = receiptSignatureFragment.presenter4;
                    String reference = transaction.reference;
                    Bitmap signatureBitmap = receiptSignatureFragment.views.signaturePad.getSignatureBitmap();
                    // the bitmap is encoded as PNG on the io scheduler, then sent for the
                    // transaction's reference
                    Completable completable = Single.create((SingleEmitter<byte[]> emitter) -> {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument of 100 has no effect on
                                // the output.
                                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                emitter.onSuccess(bos.toByteArray());
                            })
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .flatMapCompletable(new SwitchFunction(0, presenter, reference));
                    SignatureFragment presenterView = presenter.view;
                    // Completable.subscribe takes a completion action and an error consumer, here
                    // PaymentAction and UiConsumer; the returned disposable is handed to
                    // presenter.addSubscription.
                    presenter.addSubscription(completable.subscribe(new PaymentAction(presenterView, 3), new UiConsumer(presenter, 6)));
                }
                break;
            }
            default: {
                // Any action outside 0 to 4 lands here, so the target must be an Activity.
                Activity activity = (Activity) this.target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI selects which installed app's details screen the system settings
                // open.
                intent.setData(Uri.parse("package:com.example.terminal"));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
