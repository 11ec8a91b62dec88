/*
 * Lets the user enter an amount and turns it into a payment, void or refund request for
 * presenter2. The numeric paymentStage, set through setStage or withStage, drives both the toolbar
 * and which controls ViewHolder shows and enables. updateButtons locks the controls whenever NFC
 * is off, or when the terminal requires location and it is off. onResume restores values left in
 * delegate, redraws the stage and subscribes to state changes, and onPause drops those
 * subscriptions. A pay or void click first hides the keyboard if it can, then proceedWithAmount
 * parses the text, checks it against the stored void amount and passes it on.
 */
package com.obmeto.toph.flow.payment;

import static app.flow.callbacks.FlowKey.FCK_PAY_CARD_REPEAT_AMOUNT;
import static app.flow.callbacks.FlowKey.FCK_PAY_RESULT_CODE;
import static app.flow.callbacks.FlowKey.FCK_VOID_AMOUNT_INT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ActionRunner;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.utils.AmountFormatWatcher;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.LocalCurrency;

import app.ui.BaseFragment;
import app.screens.UpdateStateCallback;
import app.flow.ClickHandler;
import launcher.ClickDispatcher;
import app.flow.callbacks.EndIconClickListener;
import dagger.android.support.AndroidSupportInjection;
import app.safety.rx.AppServices;
import mapping.PaymentTypeMapper;
import app.security.NfcStateSource;
import app.util2.ActivationManager;
import ui.menu.MenuIconAlpha;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.melrano.taponphone.R;

public class EnterAmountFragment extends BaseFragment {

    private static final String TAG = EnterAmountFragment.class.getName();

    /**
     * Stage 0 marks that no stage was chosen; updateStageUi skips its first switch for it and then
     * stores 1 in its place.
     */
    public static final int DEFAULT_STAGE = 0;

    /**
     * Set in onCreateView; onResume, updateStageUi and proceedWithAmount dereference it without a
     * check, so they need the view to exist.
     */
    @Nullable
    public ViewHolder holder;
    @Inject
    public ActivationManager terminalData;
    @Inject
    public NfcStateSource nfcChecker;
    @Inject
    public AppServices locationProvider;
    /**
     * Assigned from outside this class; onResume, onPause and updateStageUi call it without a null
     * check, so it must be set before the fragment resumes.
     */
    public EnterAmountPresenter presenter2;

    /**
     * Also assigned from outside; it supplies the toolbar, the session and cache subjects, and the
     * focused view that onPayClick reads.
     */
    public ActivityWithNavigation activity;

    /**
     * Numbered as EnterAmountStage ordinal plus one; direct checks treat 3 as the void stage and 4
     * as the refund stage, while the switches go through PaymentTypeMapper.toStage.
     */
    public int paymentStage;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fills the injected fields before onCreateView, where the ViewHolder constructor already
        // reads terminalData.
        AndroidSupportInjection.inject(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_amount, null);
        holder = new ViewHolder(view);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateStageUi();
        holder.amountInput.setSelection(holder.amountInput.getText().length());

        if (delegate != null && delegate.hasValue(FCK_PAY_CARD_REPEAT_AMOUNT)) {
            int intAmount = delegate.getInteger(FCK_PAY_CARD_REPEAT_AMOUNT);
            // Zero clears the field and leaves the key in place; a nonzero amount is formatted for
            // the terminal currency, and its key is removed so a later resume does not fill the
            // field again.
            if (intAmount == 0) {
                holder.amountInput.setText("");
            } else {
                String formattedIntAmount = AppUtils.formatAmount(terminalData.terminalDetails.currency, intAmount);
                holder.amountInput.setText(formattedIntAmount);
                delegate.removeValue(FCK_PAY_CARD_REPEAT_AMOUNT);
            }
        } else if (paymentStage == 3) {
            ViewHolder.showVoidAmount(holder);
        } else {
            // Any other case clears the field, so typed text does not survive a pause.
            holder.amountInput.setText("");
        }
        // These subscriptions are added on every resume and handed to presenter2, which is paused
        // in onPause. A change of the NFC or the location state redraws the buttons.
        presenter2.addSubscription(activity.sessionState.getStateSubject()
                .subscribe(enabled -> holder.updateButtons(), new ErrorConsumer(presenter2, 0)));
        presenter2.addSubscription(activity.cache.booleanSubject
                .subscribe(enabled -> holder.updateButtons(), new ErrorConsumer(presenter2, 0)));
        if (delegate != null) {
            // A missing code counts as 0 and takes the refresh path; only 409 shows the
            // reconciliation error instead.
            Integer code = delegate.getInteger(FCK_PAY_RESULT_CODE);
            if ((code != null ? code : 0) != 409) {
                TophApp.getInstance().services.timeout = TimeUnit.DAYS.toMillis(1);
                TophApp.getInstance().services.refresh(false, terminalData.flagStore.currentFlags(), false, new UpdateStateCallback(this, 1));
            } else {
                String value = getString(R.string.batches_item_status_error_required_reconciliation);
                presenter.showErrorDialog(value, null, null);
                // Removing the code makes the dialog appear once; the next resume refreshes
                // instead.
                delegate.removeValue(FCK_PAY_RESULT_CODE);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops the subscriptions collected by presenter2, so the ones each onResume adds do not
        // pile up.
        presenter2.clearSubscriptions();
    }

    public final void updateStageUi() {
        // Stage 0 skips these controls; the toolbar part below still runs and promotes the stage
        // to 1.
        if (paymentStage != DEFAULT_STAGE) {
            // switch on the ordinal of the current stage
            switch (PaymentTypeMapper.toStage(paymentStage)) {
                case 0:
                    // Unbinds the presenter's view before the wrapper fetch; doFinally runs the
                    // ActionRunner after the chain ends, whether it succeeds or fails, once
                    // results have moved to the main thread.
                    BaseFragment presenterView = presenter2.view;
                    presenterView.unbindPresenter();
                    presenter2.addSubscription(presenter2.fetchWrapper()
                            .flatMapCompletable(new WrapperToCompletable())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new ActionRunner(presenterView, 3))
                            .subscribe(new PaymentAction(presenter2, 0), new TerminalStateConsumer(presenter2, 0)));
                    holder.setInputEnabled(false);
                    break;
                case 1:
                    holder.setInputEnabled(true);
                    break;
                case 2:
                    // Order matters: showVoidAmount fills and disables the field, the pay button
                    // is hidden, then showPayButton shows the void button and calls
                    // setInputEnabled(true), whose updateButtons may enable the field again when
                    // NFC and location allow.
                    ViewHolder.showVoidAmount(holder);
                    holder.payButton.setVisibility(View.GONE);
                    ViewHolder.showPayButton(holder);
                    break;
                case 3:
                    ViewHolder.showPayButton(holder);
                    break;
                case 4:
                    holder.setInputEnabled(false);
                    break;
            }
        }

        // The menu and primary colour are the same for every stage; only the fields set in the
        // switch below differ.
        MenuIconAlpha config = new MenuIconAlpha();
        config.eighthIndex = R.menu.toolbar_menu_hints;
        config.fourthIndex = R.color.colorPrimary;
        // The stage is stored as 1, so later calls run the first switch too.
        if (paymentStage == DEFAULT_STAGE) {
            paymentStage = 1;
        }
        switch (PaymentTypeMapper.toStage(paymentStage)) {
            // Cases 0, 1 and 4 give the dark primary colour, the new payment title and fifthIndex
            // 1; cases 2 and 3 give dark blue, the cancel or refund title and fifthIndex 2.
            case 0:
            case 1:
                config.firstIndex = R.color.colorPrimaryDark;
                config.sixthIndex = R.string.pay_new_payment_title;
                config.fifthIndex = 1;
                break;
            case 2:
                config.firstIndex = R.color.colorBlueDark;
                config.sixthIndex = R.string.nav_cancel;
                config.fifthIndex = 2;
                break;
            case 3:
                config.firstIndex = R.color.colorBlueDark;
                config.sixthIndex = R.string.nav_refund;
                config.fifthIndex = 2;
                break;
            case 4:
                config.firstIndex = R.color.colorPrimaryDark;
                config.sixthIndex = R.string.pay_new_payment_title;
                config.fifthIndex = 1;
                break;
        }
        activity.configToolbar(config);
    }


    /**
     * Sets current payment stage and applies corresponding UI if view is active.
     *
     * @param stage the payment stage
     */
    public final void setStage(int stage) {
        this.paymentStage = stage;
        // When the fragment is not resumed, only the number is stored; onResume later draws it
        // through updateStageUi.
        if (isResumed()) updateStageUi();
    }

    /**
     * Stages as the flow controllers name them; stage numbers count from 1 in this order.
     */
    public enum EnterAmountStage {
        CHECK_PAYMENT_CURRENT, PAYMENT_AMOUNT, VOID_AMOUNT, REFUND
    }

    public final EnterAmountFragment withStage(EnterAmountStage stage) {
        // VOID_AMOUNT has ordinal 2, so it becomes stage 3; returning this lets the call be
        // chained after construction.
        setStage(stage.ordinal() + 1);
        return this;
    }

    /**
     * Holds the views of one inflated layout and the logic that enables, labels and checks them;
     * as an inner class it reads the fragment's fields directly.
     */
    public final class ViewHolder {
        public final EnterAmountFragment outer = EnterAmountFragment.this;
        @NonNull
        public final EditText amountInput;
        @NonNull
        public final MaterialButton payButton;
        @NonNull
        public final MaterialButton voidButton;

        @NonNull
        public final TextView errorView;

        @NonNull
        public final ImageView icon;

        @NonNull
        public final TextInputLayout inputLayout;

        public ViewHolder(@NonNull View view) {
            amountInput = view.findViewById(R.id.editAmount);
            payButton = view.findViewById(R.id.btPayAmount);
            voidButton = view.findViewById(R.id.btVoidFullAmount);
            errorView = view.findViewById(R.id.tvError);
            icon = view.findViewById(R.id.icPayAmount);
            inputLayout = view.findViewById(R.id.editAmountTextInput);

            // 933 is the ISO 4217 code of the Belarusian ruble
            String currencySymbol = LocalCurrency.getSymbolByCode(
                    terminalData != null && terminalData.terminalDetails != null ?
                            terminalData.terminalDetails.currency :
                            933
            );
            // The hint is a space followed by the currency symbol; the same symbol goes to the
            // format watcher, which receives updateButtons as its callback.
            amountInput.setHint(" " + currencySymbol);
            amountInput.addTextChangedListener(new AmountFormatWatcher(amountInput, v->updateButtons(), currencySymbol));

            // One listener object serves both buttons, so a handler must tell them apart by view
            // id, as onPayClick does.
            ClickDispatcher clickListener = new ClickDispatcher(this, 1);
            setClickListener(payButton, clickListener);
            setClickListener(voidButton, clickListener);
        }

        /**
         * Stops only when requireNfc(true) returns false while location is on; in every other case
         * the amount goes on, after the keyboard is hidden if possible.
         */
        public static void onPayClick(ViewHolder holder, View view) {
            EnterAmountFragment fragment = holder.getFragment();
            if (!fragment.nfcChecker.requireNfc(true)) {
                if (fragment.locationProvider != null && fragment.locationProvider.getLocationService() != null && fragment.locationProvider.getLocationService().isLocationEnabled()) {
                    return;
                }
            }
            // The Handler on the main looper makes this callback, and so proceedWithAmount, run on
            // the main thread.
            ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                public final void onReceiveResult(int resultCode, Bundle resultData) {
                    // TRXTYPE 2 or 3 becomes 20 or 30 on this path and 21 or 31 on the direct
                    // path, so the value shows which path ran.
                    if (TophApp.TRXTYPE == 2) {
                        TophApp.TRXTYPE = 20;
                    }
                    if (TophApp.TRXTYPE == 3) {
                        TophApp.TRXTYPE = 30;
                    }
                    proceedWithAmount(holder.getFragment(), view.getId() == R.id.btVoidFullAmount);
                }
            };

            View currentFocus = fragment.activity.getCurrentFocus();
            // hideSoftInputFromWindow returns true when the hide request was sent, and then the
            // receiver proceeds later; otherwise, or with no focused view, the amount is processed
            // here at once, so only one of the two paths calls proceedWithAmount.
            if (currentFocus == null
                    || !((InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0, resultReceiver)) {
                if (TophApp.TRXTYPE == 2) {
                    TophApp.TRXTYPE = 21;
                }
                if (TophApp.TRXTYPE == 3) {
                    TophApp.TRXTYPE = 31;
                }
                boolean isVoid = view.getId() == R.id.btVoidFullAmount;
                proceedWithAmount(fragment, isVoid);
            }
        }

        public static void showVoidAmount(@NonNull ViewHolder holder) {
            EnterAmountFragment fragment = holder.getFragment();
            // Reads the stored void amount as a long; delegate and terminalDetails must both be
            // set.
            long amount = fragment.delegate.getLong(FCK_VOID_AMOUNT_INT);
            String amountString = AppUtils.formatAmount(fragment.terminalData.terminalDetails.currency, amount);
            EditText amountInput = holder.amountInput;
            amountInput.setText(amountString);
            // The field is locked to the stored value, though a later updateButtons can enable it
            // again.
            amountInput.setEnabled(false);
        }

        public static void showPayButton(@NonNull ViewHolder holder) {
            EnterAmountFragment fragment = holder.getFragment();
            // Only stage 3 restyles the void button with the primary tint and white text; in every
            // stage the button is shown and input is enabled.
            if (fragment.paymentStage == 3) {
                MaterialButton materialButton = holder.voidButton;
                materialButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.getContext(), R.color.colorPrimary));
                materialButton.setTextColor(ContextCompat.getColorStateList(fragment.getContext(), R.color.white));
            }
            holder.voidButton.setVisibility(View.VISIBLE);
            holder.setInputEnabled(true);
        }

        public final void setInputEnabled(boolean enabled) {
            if (enabled) {
                // The phone input type gives a keypad with digits and separators, and focus moves
                // to the field.
                amountInput.setInputType(InputType.TYPE_CLASS_PHONE);
                amountInput.requestFocus();
            } else {
                // TYPE_NULL stops the keyboard from editing the field, and any error shown on it
                // is cleared.
                amountInput.setInputType(InputType.TYPE_NULL);
                AppUtils.clearError(inputLayout);
            }
            // updateButtons runs last and may override the enabled state set here.
            updateButtons();
        }

        public final void updateButtons() {
            // Three outcomes: with NFC off, everything is locked with the NFC message; with
            // location required but off, everything is locked with the location message; otherwise
            // proceed sets the stage label and unlocks the controls.
            boolean nfcEnabled = nfcChecker.requireNfc(false);
            boolean proceed = false;

            if(!nfcEnabled) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                amountInput.setEnabled(false);
                AppUtils.clearError(inputLayout);
                payButton.setEnabled(false);
                voidButton.setEnabled(false);
                setButtonText(R.string.pay_nfc_off_btn);
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(R.string.pay_nfc_off);
                errorView.setOnClickListener(new ClickHandler(this, 3));
            }

            if (nfcEnabled) {
                boolean locationEnabled = locationProvider.getLocationService() != null && locationProvider.getLocationService().isLocationEnabled();

                // Without terminal details, proceed stays false and none of the branches below
                // run, so the controls keep their previous state.
                if (terminalData != null && terminalData.terminalDetails != null) {
                    if (terminalData.terminalDetails.isLocationRequired && !locationEnabled) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        amountInput.setEnabled(false);
                        AppUtils.clearError(inputLayout);
                        payButton.setEnabled(false);
                        voidButton.setEnabled(false);
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.pay_location_off);
                        errorView.setOnClickListener(new EndIconClickListener(this, 3));
                        setButtonText(R.string.pay_location_off_btn);
                    }

                    proceed = !terminalData.terminalDetails.isLocationRequired || terminalData.terminalDetails.isLocationRequired && locationEnabled;
                }

                if (proceed) {
                    switch (PaymentTypeMapper.toStage(paymentStage)) {
                        case 2:
                            setButtonText(R.string.cancel_pay);
                            break;
                        case 3:
                            setButtonText(R.string.nav_refund);
                            // Only the refund case relabels the void button; the other cases leave
                            // its text as it was.
                            voidButton.setText(getString(R.string.nav_full_refund));
                            break;
                        case 4:
                            setButtonText(R.string.pay_amount_button);
                            break;
                        case 0:
                        case 1:
                            setButtonText(R.string.pay_amount_button);
                            break;
                        default:
                            break;
                    }
                    amountInput.setEnabled(true);
                    payButton.setEnabled(true);
                    voidButton.setEnabled(true);
                    errorView.setVisibility(View.GONE);
                    errorView.setOnClickListener(null);
                }
            }

        }

        public final void showAmountError() {

            EnterAmountFragment fragment = EnterAmountFragment.this;
            // Stage 3 uses the void hint, stage 4 a fixed refund message, and any other stage the
            // pay hint.
            int stage = paymentStage;
            if (stage == 3) {
                inputLayout.setError(fragment.getString(R.string.void_amount_enter_hint));
            } else if (stage == 4) {
                inputLayout.setError("Введите корректную сумму для возврата");
            } else {
                inputLayout.setError(fragment.getString(R.string.pay_amount_enter_hint));
            }
            ColorStateList color = ColorStateList.valueOf(fragment.getResources().getColor(R.color.colorError, null));
            icon.setImageTintList(color);
        }

        public final void setButtonText(@StringRes int resId) {
            // Only the pay button's label changes; the void button keeps its own text.
            String text = getString(resId);
            payButton.setText(text);
        }

        private EnterAmountFragment getFragment() {
            return EnterAmountFragment.this;
        }

    }

    /**
     * Parses the field into minor units, so text worth 12.5 gives 1250; for a void click it takes
     * the stored void amount instead. A positive result goes to presenter2.payAmount when the
     * stage allows it, and otherwise the field shows an error.
     */
    public static void proceedWithAmount(EnterAmountFragment fragment, boolean isVoid) {
        String text = fragment.holder.amountInput.getText().toString();
        BigDecimal amountDecimal = BigDecimal.valueOf(0);
        // Empty text, or text that fails to parse and is only logged, leaves the amount at 0,
        // which ends in showAmountError unless isVoid is set.
        if (text.length() > 0) {
            try {
                int type = fragment.terminalData.terminalDetails.currency;
                // The ¤ in the pattern stands for the currency symbol, taken from the symbols
                // built for the terminal currency.
                DecimalFormat formatter = new DecimalFormat("###,###.## ¤", AppUtils.createCurrencySymbols(LocalCurrency.getSymbolByCode(type)));
                formatter.setParseBigDecimal(true);
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(0);
                amountDecimal = (BigDecimal) formatter.parse(text);
            } catch (NumberFormatException | ParseException e) {
                Log.e(TAG, "Parse error: " + text, e);
            }
        }
        // longValue drops any fraction left after scaling, so a value such as 12.345 would become
        // 1234.
        long finalAmount = (isVoid) ? fragment.delegate.getLong(FCK_VOID_AMOUNT_INT) : amountDecimal.multiply(BigDecimal.valueOf(100)).longValue();
        int uiStage = fragment.paymentStage;
        // Stage 4 accepts a negative entry and flips its sign, so -500 becomes 500.
        if (uiStage == 4 && finalAmount < 0) {
            finalAmount = -finalAmount;
        }
        if (finalAmount > 0) {
            switch (PaymentTypeMapper.toStage(uiStage)) {
                case 1:
                    fragment.presenter2.payAmount(finalAmount);
                    break;
                case 2:
                case 3:
                    // Cases 2 and 3 allow at most the stored void amount: with 5000 stored, 5000
                    // passes and 6000 shows the error.
                    if (finalAmount <= fragment.delegate.getLong(FCK_VOID_AMOUNT_INT)) {
                        fragment.presenter2.payAmount(finalAmount);
                    } else {
                        fragment.holder.showAmountError();
                    }
                    break;
                default:
                    // Other cases only log, so no request is sent and no error is shown.
                    Log.w(TAG, "proceedToWaitCard: unexpected stage=" + fragment.paymentStage);
            }
        } else {
            fragment.holder.showAmountError();
        }
    }
}
