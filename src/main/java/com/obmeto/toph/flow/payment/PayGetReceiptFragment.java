/*
 * Shows a screen offering three receipt-delivery layouts and colours the toolbar according to the
 * current transaction's status. Dagger injects activityWithToolbar in onAttach. onCreateView then
 * builds a ViewHolder, which wires the click handlers and prepares a WindowConfig. onStart reads
 * the current transaction from flowController and applies the matching colours. A tap stores the
 * tapped layout's view id under FCK_GET_RECEIPT_TYPE and advances the flow.
 */
package com.obmeto.toph.flow.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class PayGetReceiptFragment extends MvpFragment {


    private static final String TAG = PayGetReceiptFragment.class.getName();
    private ViewHolder viewHolder;
    @Inject
    public ActivityWithNavigation activityWithToolbar;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, so activityWithToolbar is set before onStart calls
        // applyWindowConfig through the holder.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's XML layout params are not resolved against
        // container. A new holder, and with it a new WindowConfig and listener, is built each time
        // the view is created.
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_pay_get_receipt, null));
        return viewHolder.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reapplies the window settings. It
        // relies on onCreateView having already set viewHolder.
        applyStage();
    }

    private void applyStage() {
        DataEntities.Transaction trx = flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
        // Only APPROVED and CANCELED reach configureWindow. For any other status nothing is
        // applied, not even the title, subtitle or toolbar mode, and only a warning is logged.
        switch (trx.status) {
            case APPROVED:
                viewHolder.applyPay();
                break;
            case CANCELED:
                viewHolder.applyVoid();
                break;
            default:
                Log.w(TAG, "applyStage: unexpected stage=" + trx.status);
        }
    }

    /**
     * A non-static inner class, so the click listener can reach the enclosing fragment's
     * flowController and setClickListener.
     */
    @SuppressLint("NonConstantResourceId")
    private final class ViewHolder {
        final ConstraintLayout laySendBySMS;
        final ConstraintLayout laySendByEmail;
        final ConstraintLayout layGenQRDownload;
        private final WindowConfig windowConfig;
        private final View rootView;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View view) {
            // Resets the app-wide static TophApp.TRXTYPE to 0 every time the view is built,
            // whatever the transaction status is.
            TophApp.TRXTYPE = 0;
            this.rootView = view;
            laySendBySMS = view.findViewById(R.id.laySendBySMS);
            laySendByEmail = view.findViewById(R.id.laySendByEmail);
            layGenQRDownload = view.findViewById(R.id.layGenQRDownload);
            // Title, mode and subtitle are fixed here. Colours are added later by applyPay or
            // applyVoid, because the status is only read in onStart.
            windowConfig = new WindowConfig()
                    .setToolbarTitleRes(R.string.send_receipt_button)
                    .setToolbarMode(ToolbarMode.HOME_MOVES_BACK)
                    .setToolbarSubtitleRes(R.string.choose_method_get_receipt);
            // One listener is shared by all three layouts and told apart by v.getId(). The stored
            // value is therefore a layout resource id, not an index or an enum.
            View.OnClickListener listener = v -> {
                flowController.setValue(FlowControllerKeys.FCK_GET_RECEIPT_TYPE, v.getId());
                flowController.nextStep();
            };
            PayGetReceiptFragment.this.setClickListener(laySendBySMS, listener);
            PayGetReceiptFragment.this.setClickListener(laySendByEmail, listener);
            PayGetReceiptFragment.this.setClickListener(layGenQRDownload, listener);
        }

        /**
         * Both apply methods overwrite the same two colour fields on the shared windowConfig, so
         * applying one after the other leaves no stale colour.
         */
        void applyPay() {
            windowConfig.setStatusbarColorRes(R.color.colorPrimaryDark)
                    .setToolbarBackgroundColorRes(R.color.colorPrimary);
            applyWindowConfig();
        }

        void applyVoid() {
            windowConfig.setStatusbarColorRes(R.color.colorBlueDark)
                    .setToolbarBackgroundColorRes(R.color.colorBlue);
            applyWindowConfig();
        }

        private void applyWindowConfig() {
            activityWithToolbar.configureWindow(windowConfig);
        }
    }
}
