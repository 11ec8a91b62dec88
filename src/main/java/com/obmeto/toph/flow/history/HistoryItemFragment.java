/*
 * Shows the detail screen for one transaction from the history list and lets the user ask for a
 * receipt, a cancel or a refund. Injection fills the fields in onAttach. Then onCreateView builds
 * a ViewHolder, and its constructor does all the screen work. It reads the current transaction
 * from the inherited flowController, fills the amount and date, and picks the toolbar colors,
 * title, image tint and visible buttons by transaction status. It also starts the header
 * animations and fills the info list. Any of the three buttons writes the transaction's keys and
 * the pressed button's id into flowController and moves the flow one step on.
 */
package com.obmeto.toph.flow.history;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.history.adapters.HistoryItemsInfoAdapter;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.util.Map;

import javax.inject.Inject;

public class HistoryItemFragment extends MvpFragment {
    private static final String TAG = "com.obmeto.toph.flow.history.HistoryItemFragment";

    /**
     * Receives the WindowConfig built in updateLayoutFromTrx, which sets the toolbar and status
     * bar look.
     */
    @Inject
    public ActivityWithNavigation activityWithToolbar;

    @Inject
    protected MvpStub mvpStub;

    /**
     * Used here only in onPause, to drop the presenter's subscriptions.
     */
    @Inject
    public HistoryItemPresenter payDetailsPresenter;

    @Inject
    public LocationManager locationManager;

    @Inject
    public NfcManager nfcManager;

    /**
     * Replaced on every onCreateView, so it always matches the current view.
     */
    private ViewHolder viewHolder;

    /**
     * Filled from Utils.getHostResponseMap() on each onCreate.
     */
    Map<String, String> responsesMap;


    /**
     * A non-static inner class, so it can reach the fragment's flowController, getResources() and
     * activityWithToolbar. All setup runs in its constructor.
     */
    private final class ViewHolder {

        final ImageView icPayUpperColoredBack;
        final ImageView icPayResultCheck;
        final TextView tvTrxnAmount;
        final TextView tvPaymentDate;
        private MaterialButton btGetReceipt;
        private MaterialButton btCancelPay;
        private MaterialButton btRefundPay;

        private DataEntities.TerminalDetails terminalDetails;
        /**
         * Read once in the constructor. The click listener reads it again when a click happens.
         */
        private DataEntities.Transaction transaction;

        /**
         * One listener shared by all three action buttons. The next step tells them apart by the
         * view id stored under FCK_HISTORY_ACTION_TYPE.
         */
        private View.OnClickListener nextClickListener;

        private final View rootView;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View view) {
            rootView = view;

            icPayUpperColoredBack = view.findViewById(R.id.icPayUpperColoredBack);
            icPayResultCheck = view.findViewById(R.id.icPayResultCheck);
            tvTrxnAmount = view.findViewById(R.id.tvTrxnAmount);
            tvPaymentDate = view.findViewById(R.id.tvPaymentDate);
            btGetReceipt = view.findViewById(R.id.btGetReceipt);

            btCancelPay = view.findViewById(R.id.btCancelPay);
            btRefundPay = view.findViewById(R.id.btRefundPay);

            // Every value is written before nextStep(), so the next step can read the amount,
            // currency, reference, RRN and action type of this transaction.
            nextClickListener = (v) -> {
                flowController.setValue(FlowControllerKeys.FCK_VOID_AMOUNT_INT, transaction.amount);
                flowController.setValue(FlowControllerKeys.FCK_PAY_CURRENCY_INT, transaction.currency);
                flowController.setValue(FlowControllerKeys.FCK_HISTORY_CURRENT_OPERATION, transaction.reference);
                flowController.setValue(FlowControllerKeys.FCK_HISTORY_CURRENT_RRN, transaction.referenceNumber);
                // Stores the pressed button's R.id (btGetReceipt, btCancelPay or btRefundPay) as
                // the chosen action.
                flowController.setValue(FlowControllerKeys.FCK_HISTORY_ACTION_TYPE, v.getId() );
                flowController.nextStep();
            };

            btGetReceipt.setOnClickListener(nextClickListener);
            btCancelPay.setOnClickListener(nextClickListener);
            btRefundPay.setOnClickListener(nextClickListener);

            // A transaction must already be stored under FCK_CURRENT_TRANSACTION.
            // updateLayoutFromTrx and the info adapter both dereference it with no null check.
            transaction = flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
            terminalDetails = flowController.getMvpStub().getTerminalDetails();

            // The layout is updated first, so the status image and tint are in place before the
            // animations start.
            updateLayoutFromTrx();
            startAnimation();

            // Fills the lyTrxInfoContainer part of the layout with the transaction and terminal
            // details.
            HistoryItemsInfoAdapter historyItemsInfoAdapter = new HistoryItemsInfoAdapter(rootView.findViewById(R.id.lyTrxInfoContainer));
            historyItemsInfoAdapter.setPayInfo(transaction, terminalDetails);
        }

        /**
         * Both image views must hold AnimatedVectorDrawables, or the casts throw
         * ClassCastException. A drawable that is already running is not restarted.
         */
        public void startAnimation(){
            AnimatedVectorDrawable drawable =
                    (AnimatedVectorDrawable) icPayUpperColoredBack.getDrawable();
            if (!drawable.isRunning())
                drawable.start();
            // Amount and date become visible only when the background animation ends.
            drawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    tvTrxnAmount.setVisibility(View.VISIBLE);
                    tvPaymentDate.setVisibility(View.VISIBLE);
                }
            });
            // The result image was chosen by status in updateLayoutFromTrx, so this starts the
            // check or the error image.
            drawable =
                    (AnimatedVectorDrawable) icPayResultCheck.getDrawable();
            if (!drawable.isRunning())
                drawable.start();
        }

        /**
         * Chooses the look by status. APPROVED and PARTIALLY_CANCELED get primary colors, CANCELED
         * blue, RETURNED accent, and DECLINED and FAILED the error colors. Any other status keeps
         * the base config and the layout defaults.
         */
        private void updateLayoutFromTrx(){
            // This is the default amount text. The CANCELED and RETURNED branches overwrite it
            // with a negative value.
            tvTrxnAmount.setText(Utils.amountToMoneyFormat(transaction.amount, transaction.currency));
            tvPaymentDate.setText(Utils.dateToHistoryItemString(transaction.timestamp.toDate()));
            // Zero elevation and home-as-back apply to every status. The branches below add colors
            // and a title.
            WindowConfig windowConfig = new WindowConfig()
                    .setToolbarElevation(R.dimen.zero_dp)
                    .setToolbarMode(ToolbarMode.HOME_MOVES_BACK);
            // The header background is tinted to the same color the branch gives the toolbar.
            AnimatedVectorDrawable drawable =  (AnimatedVectorDrawable)icPayUpperColoredBack.getDrawable();
            if(transaction.status == DataEntities.TransactionStatus.APPROVED || transaction.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED) {
                icPayResultCheck.setImageResource(R.drawable.ic_result_check);
                windowConfig
                        .setToolbarBackgroundColorRes(R.color.colorPrimary)
                        .setStatusbarColorRes(R.color.colorPrimaryDark)
                        .setToolbarTitleRes(R.string.history_item_type_approved);

                drawable.setTint(getResources().getColor(R.color.colorPrimary, null));

                // An APPROVED transaction in the current batch shows cancel and hides refund.
                // Outside the current batch it hides cancel and shows refund. A PARTIALLY_CANCELED
                // one never shows cancel, and shows refund only outside the current batch.
                if (!transaction.currentBatch || transaction.status  == DataEntities.TransactionStatus.PARTIALLY_CANCELED )
                    btCancelPay.setVisibility(View.GONE);

                if (transaction.currentBatch)
                    btRefundPay.setVisibility(View.GONE);

            } else if(transaction.status == DataEntities.TransactionStatus.CANCELED){
                // Shows the negated canceled amount: a canceledAmount of 500 is formatted as -500
                // in the transaction's currency.
                tvTrxnAmount.setText(Utils.amountToMoneyFormat(-transaction.canceledAmount, transaction.currency));
                icPayResultCheck.setImageResource(R.drawable.ic_result_check);
                windowConfig
                        .setToolbarBackgroundColorRes(R.color.colorBlue)
                        .setStatusbarColorRes(R.color.colorBlueDark)
                        .setToolbarTitleRes(R.string.history_item_type_canceled);

                drawable.setTint(getResources().getColor(R.color.colorBlue, null));

                btCancelPay.setVisibility(View.GONE);
                btRefundPay.setVisibility(View.GONE);

            } else if(transaction.status == DataEntities.TransactionStatus.RETURNED) {
                // A return shows the full amount negated, not canceledAmount.
                tvTrxnAmount.setText(Utils.amountToMoneyFormat(-transaction.amount, transaction.currency));
                icPayResultCheck.setImageResource(R.drawable.ic_result_check);
                windowConfig
                        .setToolbarBackgroundColorRes(R.color.colorAccentDark)
                        .setStatusbarColorRes(R.color.colorAccentDark)
                        .setToolbarTitleRes(R.string.history_item_type_vozvrat);

                drawable.setTint(getResources().getColor(R.color.colorAccentDark, null));

                btCancelPay.setVisibility(View.GONE);
                btRefundPay.setVisibility(View.GONE);

            } else if (transaction.status == DataEntities.TransactionStatus.DECLINED || transaction.status == DataEntities.TransactionStatus.FAILED ){
                icPayResultCheck.setImageResource(R.drawable.ic_result_error);
                windowConfig
                        .setToolbarBackgroundColorRes(R.color.colorError)
                        .setStatusbarColorRes(R.color.colorErrorDark)
                        .setToolbarTitleRes(R.string.history_item_type_declined);

                drawable.setTint(getResources().getColor(R.color.colorError, null));

                // A declined or failed transaction hides the receipt button too, so no action is
                // left.
                btGetReceipt.setVisibility(View.GONE);
                btCancelPay.setVisibility(View.GONE);
                btRefundPay.setVisibility(View.GONE);

            }
            // Runs for every status, including ones that match no branch.
            activityWithToolbar.configureWindow(windowConfig);
        }
    }

    /**
     * Injection runs here, before onCreate and onCreateView, because the ViewHolder uses
     * activityWithToolbar.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signs this fragment up for the options menu callbacks.
        setHasOptionsMenu(true);
        // Loaded again each time the fragment is created.
        responsesMap = Utils.getHostResponseMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_history_item, null);
        // A new holder is built each time the view is created, so all setup and animations run
        // again when the fragment comes back from the back stack.
        viewHolder = new ViewHolder(view);
        return viewHolder.getRootView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so anything the presenter has open does not outlive the visible
        // screen.
        payDetailsPresenter.disposeAll();
    }
}
