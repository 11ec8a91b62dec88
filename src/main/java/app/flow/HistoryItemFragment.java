/*
 * Shows the details of one transaction. When the view is created, ItemHolder reads the delegate's
 * current transaction and terminal details and fills in the amount and date. It then chooses
 * colours, title, icon and the visible action buttons from the transaction status, configures the
 * toolbar and starts the header animations. Finally it builds label/value rows into a container.
 * Dependencies are injected in onAttach, and the presenter's subscriptions are cleared in onPause.
 */
package app.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.utils.AppUtils;

import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import app.flow.callbacks.HistoryAdapter;
import app.ui.BaseFragment;
import dagger.android.support.AndroidSupportInjection;
import history.ContainerHolder;
import ru.melrano.taponphone.R;
import ui.menu.MenuIconAlpha;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HistoryItemFragment extends BaseFragment
{
    public static final int DEFAULT_FLAGS = 0;

    public ActivityWithNavigation navigation;

    public HistoryItemPresenter historyItemPresenter;

    public HistoryItemAdapter adapter;

    /**
     * Does all of its binding in the constructor. onCreateView creates it once per view and does
     * not keep a reference to it.
     */
    public final class ItemHolder
    {
        public final HistoryItemFragment outer = HistoryItemFragment.this;
        public final TextView amountView;
        public final TextView dateView;
        /**
         * The transaction on screen, read once from the delegate when the holder is built.
         */
        public final DataEntities.Transaction transaction;

        public ItemHolder(View rootView)
        {
            ImageView upperImageView;
            ImageView checkImageView;
            MaterialButton getReceipt;
            MaterialButton cancelPayButton;
            MaterialButton refundPayButton;
            ClickHandler clickListener;
            int flags;
            MenuIconAlpha toolbarConfig;
            AnimatedVectorDrawable backgroundAnimation;
            DataEntities.TransactionStatus status;
            AnimatedVectorDrawable checkAnimation;
            ArrayList items;

            upperImageView = rootView.findViewById(R.id.icPayUpperColoredBack);
            checkImageView = rootView.findViewById(R.id.icPayResultCheck);
            this.amountView = rootView.findViewById(R.id.tvTrxnAmount);
            this.dateView = rootView.findViewById(R.id.tvPaymentDate);
            getReceipt = rootView.findViewById(R.id.btGetReceipt);
            cancelPayButton = rootView.findViewById(R.id.btCancelPay);
            refundPayButton = rootView.findViewById(R.id.btRefundPay);
            // A single ClickHandler bound to this holder serves all three action buttons.
            clickListener = new ClickHandler(this, 0);
            getReceipt.setOnClickListener(clickListener);
            cancelPayButton.setOnClickListener(clickListener);
            refundPayButton.setOnClickListener(clickListener);

            flags = HistoryItemFragment.DEFAULT_FLAGS;
            // The delegate must already hold a current transaction, because every field read below
            // dereferences it.
            this.transaction = HistoryItemFragment.this.delegate.getCurrentTransaction();
            DataEntities.TerminalDetails currentTerminalDetails = HistoryItemFragment.this.delegate.activationManager.terminalDetails;

            long amount = this.transaction.amount;
            // Default amount text; the RETURNED and CANCELED branches overwrite it with a negated
            // value.
            this.amountView.setText(AppUtils.formatAmount(this.transaction.currency, amount));

            Date trxDate = this.transaction.timestamp.toDate();

            // For example, in an English locale this pattern gives "5 March, Tue 14:07"; month and
            // weekday names follow the device locale.
            DateFormat dateFormat = new SimpleDateFormat("d MMMM, EEE HH:mm", Locale.getDefault());

            this.dateView.setText(dateFormat.format(trxDate));

            // The dimension and the value 2 set here are the same for every status. The status
            // branches below add the colours and the title string.
            toolbarConfig = new MenuIconAlpha();
            toolbarConfig.lastIndex = R.dimen.zero_dp;
            toolbarConfig.fifthIndex = 2;
            // The cast requires the layout to give this ImageView an AnimatedVectorDrawable; the
            // status branches tint it.
            backgroundAnimation = (AnimatedVectorDrawable) upperImageView.getDrawable();

            status = this.transaction.status;
            // Approved and partially cancelled transactions get the primary colours and the check
            // icon.
            if (status == DataEntities.TransactionStatus.APPROVED || status == DataEntities.TransactionStatus.PARTIALLY_CANCELED)
            {
                checkImageView.setImageResource(R.drawable.ic_result_check);
                toolbarConfig.firstIndex = R.color.colorPrimary;
                toolbarConfig.fourthIndex = R.color.colorPrimaryDark;
                toolbarConfig.sixthIndex = R.string.history_item_type_approved;
                backgroundAnimation.setTint(getResources().getColor(R.color.colorPrimary, null));
                // Cancel stays visible only for an approved transaction in the current batch, and
                // refund only for a transaction outside it. For example, approved with
                // currentBatch=true shows cancel only, currentBatch=false shows refund only, and
                // partially cancelled in the current batch shows neither.
                if (!this.transaction.currentBatch || this.transaction.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED)
                {
                    cancelPayButton.setVisibility(View.GONE);
                }
                if (this.transaction.currentBatch)
                {
                    refundPayButton.setVisibility(View.GONE);
                }
            }
            else if (status == DataEntities.TransactionStatus.RETURNED)
            {
                // Shown as negative: an amount of 1500 is displayed via formatAmount(currency,
                // -1500).
                long refundAmount = 0;
                refundAmount -= this.transaction.amount;
                this.amountView.setText(AppUtils.formatAmount(this.transaction.currency, refundAmount));
                checkImageView.setImageResource(R.drawable.ic_result_check);
                toolbarConfig.firstIndex = R.color.colorAccentDark;
                toolbarConfig.fourthIndex = R.color.colorAccentDark;
                toolbarConfig.sixthIndex = R.string.history_item_type_vozvrat;
                backgroundAnimation.setTint(getResources().getColor(R.color.colorAccentDark, null));
                cancelPayButton.setVisibility(View.GONE);
                refundPayButton.setVisibility(View.GONE);
            }
            else if (status == DataEntities.TransactionStatus.CANCELED)
            {
                long canceledAmount;
                canceledAmount = 0;

                // Negates canceledAmount rather than amount, so only the cancelled part is
                // displayed.
                canceledAmount -= this.transaction.canceledAmount;

                this.amountView.setText(AppUtils.formatAmount(this.transaction.currency, canceledAmount));
                checkImageView.setImageResource(R.drawable.ic_result_check);

                toolbarConfig.firstIndex = R.color.colorBlue;
                toolbarConfig.fourthIndex = R.color.colorBlueDark;

                toolbarConfig.sixthIndex = R.string.history_item_type_canceled;
                backgroundAnimation.setTint(getResources().getColor(R.color.colorBlue, null));
                cancelPayButton.setVisibility(View.GONE);
                refundPayButton.setVisibility(View.GONE);
            }
            else if (status == DataEntities.TransactionStatus.DECLINED || status == DataEntities.TransactionStatus.FAILED)
            {
                checkImageView.setImageResource(R.drawable.ic_result_error);

                toolbarConfig.firstIndex = R.color.colorError;
                toolbarConfig.fourthIndex = R.color.colorErrorDark;

                toolbarConfig.sixthIndex = R.string.history_item_type_declined;
                backgroundAnimation.setTint(getResources().getColor(R.color.colorError, null));
                getReceipt.setVisibility(View.GONE);
                cancelPayButton.setVisibility(View.GONE);
                refundPayButton.setVisibility(View.GONE);
            }

            HistoryItemFragment.this.navigation.configToolbar(toolbarConfig);

            // Each animation is started only if it is not already running. The end listener is
            // registered on the header drawable after it starts.
            backgroundAnimation = (AnimatedVectorDrawable) upperImageView.getDrawable();
            if (!backgroundAnimation.isRunning())
            {
                backgroundAnimation.start();
            }
            backgroundAnimation.registerAnimationCallback(new AnimationEndListener(this));

            // This is the drawable set by setImageResource above, or the layout's own if no branch
            // set one; it must also be an AnimatedVectorDrawable.
            checkAnimation = (AnimatedVectorDrawable) checkImageView.getDrawable();
            if (!checkAnimation.isRunning())
            {
                checkAnimation.start();
            }

            ViewGroup historyItemContainer = rootView.findViewById(R.id.lyTrxInfoContainer);
            HistoryAdapter historyAdapter = new ContainerHolder(historyItemContainer);

            items = historyAdapter.items;
            // Cleared before filling, so each row appears once in the container.
            items.clear();

            // Partially cancelled transactions get an operations header, two rows built from the
            // transaction with modes 4 and 3, and a details header before the common rows.
            if (this.transaction.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED)
            {
                items.add(new HistoryAdapter.ItemInfo(R.string.batch_tab_operations));
                items.add(new HistoryAdapter.ItemInfo(this.transaction, 4));
                items.add(new HistoryAdapter.ItemInfo(this.transaction, 3));
                items.add(new HistoryAdapter.ItemInfo(R.string.batch_tab_details));
            }

            String merchantName = currentTerminalDetails.merchantInfo.brandName;
            items.add(new HistoryAdapter.ItemInfo(R.string.merchant_name, merchantName));
            String address = currentTerminalDetails.merchantInfo.address;
            items.add(new HistoryAdapter.ItemInfo(R.string.address, address));
            String terminalNumber = currentTerminalDetails.terminalId;
            items.add(new HistoryAdapter.ItemInfo(R.string.terminal_number, terminalNumber));

            String pan = this.transaction.maskedPan;
            // Only the last four characters of the masked PAN are shown; a PAN shorter than four
            // characters makes substring throw.
            pan = AppUtils.getString(R.string.history_item_masked_pan_prefix, pan.substring(pan.length() - 4));
            items.add(new HistoryAdapter.ItemInfo(R.string.pay_trnx_masked_pan, pan));

            String type = this.transaction.type.toString();
            items.add(new HistoryAdapter.ItemInfo(R.string.pay_group_list_result_type, type));

            String responseCode = this.transaction.responseCode;
            items.add(new HistoryAdapter.ItemInfo(R.string.pay_response_code, responseCode));
            String sequenceNumber;

            sequenceNumber = String.valueOf(this.transaction.sequenceNumber);
            items.add(new HistoryAdapter.ItemInfo(R.string.pay_sequence_number, sequenceNumber));

            String authCode = this.transaction.authCode;
            items.add(new HistoryAdapter.ItemInfo(R.string.pay_auth_code, authCode));
            String refNumber = this.transaction.referenceNumber;
            items.add(new HistoryAdapter.ItemInfo(R.string.pay_ref_number, refNumber));

            // A cancellation-time row is added only for fully cancelled transactions, using the
            // same date pattern as the header.
            if (this.transaction.status == DataEntities.TransactionStatus.CANCELED)
            {
                Date cancelledDate = this.transaction.cancelled.toDate();
                DateFormat dateCancelledFormat = new SimpleDateFormat("d MMMM, EEE HH:mm", Locale.getDefault());
                String cancelledTime = dateCancelledFormat.format(cancelledDate);
                items.add(new HistoryAdapter.ItemInfo(R.string.pay_group_list_cancelled, cancelledTime));
            }

            // Rows are turned into views and added to the container in list order.
            for (HistoryAdapter.ItemInfo itemInfo : (ArrayList<HistoryAdapter.ItemInfo>) items)
            {
                historyAdapter.container.addView(historyAdapter.createItemView(itemInfo));
            }
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection runs in onAttach, before onCreateView, so navigation and the presenter are set
        // when ItemHolder and onPause use them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Loads response messages with the themed context each time the fragment is created.
        AppUtils.loadResponseMessages(AppUtils.getThemedContext());
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Disposes the presenter's requests whenever the screen is paused.
        this.historyItemPresenter.clearSubscriptions();
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the root's layout params from XML are not applied; the lint
        // warning for this is suppressed above.
        View rootView = inflater.inflate(R.layout.fragment_history_item, null);
        new ItemHolder(rootView);

        return rootView;
    }
}
