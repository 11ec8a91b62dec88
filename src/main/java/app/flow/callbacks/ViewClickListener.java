/*
 * Handles view clicks for several screens, choosing the action by the kind number passed with the
 * target at construction. Each case casts target to the type it expects, so the pair must match or
 * the click throws ClassCastException; every kind above 4 goes to the SMS verification form. Most
 * actions reach the owning fragment through a holder object and then call its flow delegate or
 * presenter.
 */
package app.flow.callbacks;

import android.view.View;

import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.payment.GetReceiptFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.SignatureFragment;

import app.flow.HistoryListFragment;
import registration.SmsVerificationFragment;

import ru.melrano.taponphone.R;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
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
                // Only asks for confirmation; the dial itself happens in DialogClickListener kind
                // 1 once that dialog is clicked.
                serverErrorActivity.dialogManager.showCallConfirmationDialog(0, R.string.ask_call_support, R.string.nav_call_confirm, new DialogClickListener(serverErrorActivity, 1));
                return;
            case 1:
                HistoryListFragment.ListHolder listHolder = (HistoryListFragment.ListHolder) target;
                HistoryListFragment historyListFragment = listHolder.getFragment();
                historyListFragment.listPresenter.refresh();
                historyListFragment.historyActivity.toolbarConfig.setDefaultBadgeVisible(false);
                // 8 is View.GONE, so the filter panel is removed from layout, not just made
                // invisible.
                listHolder.filterPanel.setVisibility(8);
                return;
            case 2:
                PayDoneFragment.PayDoneViews payDoneViews = (PayDoneFragment.PayDoneViews) target;
                // getClass() only makes a null holder fail with NullPointerException before the
                // fragment is read.
                payDoneViews.getClass();
                PayDoneFragment payDoneFragment = payDoneViews.outer;
                payDoneFragment.delegate.goBack();
                return;
            case 3:
                GetReceiptFragment.ReceiptViews receiptViews = (GetReceiptFragment.ReceiptViews) target;
                receiptViews.getClass();
                GetReceiptFragment getReceiptFragment = receiptViews.outer;
                FlowController flowController = getReceiptFragment.delegate;
                // The clicked view's id becomes the receipt type, so one listener can serve each
                // receipt button; the value is stored before onCancel is called.
                flowController.putInteger(FlowKey.FCK_GET_RECEIPT_TYPE, view.getId());
                getReceiptFragment.delegate.onCancel();
                return;
            case 4:
                ((SignatureFragment) target).views.signaturePad.clear();
                return;
            default:
                SmsVerificationFragment.FormViews formViews = (SmsVerificationFragment.FormViews) target;
                // Submits whatever the code input currently holds, with no check here.
                formViews.onSubmit(formViews.codeInput);
                return;
        }
    }
}
