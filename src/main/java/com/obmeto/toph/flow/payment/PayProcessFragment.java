/*
 * Runs the card-payment and reversal screen: the stage set through withStage picks a branch in
 * applyStage, which then does one job. That job is an NFC card read behind root and hook checks, a
 * presenter call, a reversal request, or an edit to the current transaction. Each branch writes
 * its results into the flow controller's key store and then moves the flow on. The inner
 * ViewHolder reads the amount, currency and history references from the flow controller when the
 * view is built, and loops the forward and back wait animations through a shared callback that
 * posts it as a Runnable. onStart replays the stage, and onStop stops the timer, the presenter
 * work, the card-read subscription and the terminal transaction.
 */
package com.obmeto.toph.flow.payment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.BerTlvResult;
import app.security2.DetectionManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.security.SecurityManagerException;
import com.obmeto.toph.terminals.TerminalProxy;
import com.obmeto.toph.utils.Utils;
import com.visa.SensoryBrandingView;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class PayProcessFragment extends MvpFragment {
    private static final String TAG = PayProcessFragment.class.getCanonicalName();

    /**
     * applyStage replays only CARD_WAIT, VOID_WAIT, PAY_RESUME, PIN_ERROR, PIN_OK and TRX_RESUME
     * when onStart calls it. Any other stage makes a restarted fragment begin the flow anew.
     */
    public enum PaymentStage {CARD_WAIT, CARD_WAIT_RESTART, CARD_READ_OK,
        CARD_READ_ERR, CARD_READ_TIMEOUT, TRX_RESUME, PAY_RESUME, PIN_ERROR,
        PIN_OK, PAY_WAIT, PAY_OK, PAY_ERR, VOID_WAIT, VOID_OK, VOID_ERR}

    /**
     * This stays null until a withStage call. If onStart runs first, null differs from every
     * resumable stage, so applyStage calls beginFlow.
     */
    private PaymentStage stage;
    private EnterAmountFragment.EnterAmountStage opType;

    /**
     * This is assigned in the subscription's onSubscribe callback, so finishTransaction can
     * dispose it before the first emission.
     */
    private Disposable disposableTransaction;
    private ViewHolder viewHolder;
    /**
     * amount and currency are only loaded in the ViewHolder constructor, so they are valid only
     * once onCreateView has run.
     */
    private long amount;
    private int currency;
    /**
     * This counter is set to 2 by a delayed CARD_WAIT_RESTART, and initPay and resumePay each
     * lower it by one. While it is positive, the hint shows the check-device text. For example, a
     * restart sets 2, and the next initPay lowers it to 1, so the hint stays; the following
     * initPay reaches 0 and shows the wait title.
     */
    private int showCheckDevice = 0;
    /**
     * A value of 1 makes startVoidWait use refund labels. The one-argument withStage resets it to
     * 0.
     */
    private int isRefund = 0;

    @Inject
    public PayProcessPresenter payProcessPresenter;
    @Inject
    ActivityWithNavigation activityWithNavigation;

    @Inject
    TerminalProxy terminalProxy;
    /**
     * This is obtained in onAttach from the activity's token manager and supplies the root and
     * hook checks that guard each card read.
     */
    private DetectionManager securityRuntime;
    /**
     * This ringtone is played once a card read returns a result.
     */
    private Ringtone nfcExchangeFinishedRingtone;
    /**
     * These three are loaded from the history keys when the view is built. A non-null trxRef
     * switches the screen to reversal mode: negative amount, blue status bar and void animations.
     */
    private String trxRef;
    private String trxRRN;
    private String trxTYPE;

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before anything else, so the presenter, terminal proxy and navigation
        // fields are set before any later callback uses them.
        AndroidSupportInjection.inject(this);
        securityRuntime = DetectionManager.getInstance(mvpActivity.tokenManager);

        Resources res = context.getResources();
        // RingtoneManager takes a Uri, not a resource id, so the raw sound is addressed as an
        // android.resource Uri built from its package, type and entry names.
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(R.raw.nfc_finished))
                .appendPath(res.getResourceTypeName(R.raw.nfc_finished))
                .appendPath(res.getResourceEntryName(R.raw.nfc_finished)).build();
        nfcExchangeFinishedRingtone = RingtoneManager.getRingtone(getActivity(), uri);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_process, null);
        viewHolder = new ViewHolder(rootView);
        return viewHolder.getRootView();
    }


    @Override
    public void onStop() {
        super.onStop();
        // The card-wait timer and presenter subscriptions stop before the card read is torn down.
        // Leaving the screen therefore always cancels any pending terminal transaction and
        // restores foreground NFC dispatch.
        payProcessPresenter.stopCardWaitTimer();
        payProcessPresenter.disposeAll();
        finishTransaction();
    }

    /**
     * This is called from onStop, CARD_WAIT_RESTART, CARD_READ_OK and the card-read error stages.
     * Repeated calls are tolerated because dispose is guarded by the null and isDisposed check,
     * while the terminal cancel and the NFC dispatch call run every time.
     */
    private void finishTransaction() {
        if (disposableTransaction != null && !disposableTransaction.isDisposed())
            disposableTransaction.dispose();

        terminalProxy.cancelTransaction();
        mvpActivity.enableForegroundNfcDispatch();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The true flag marks a lifecycle-driven call, so only resumable stages run again after
        // the fragment returns.
        applyStage(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keep-screen-on flag is set only while the fragment is resumed; onPause clears it
        // again.
        mvpActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mvpActivity.consumeNfcTag();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvpActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The stage is applied at once only when the fragment is visible. Otherwise onStart applies it
     * later through the resumable-stage filter. This overload also resets isRefund to 0 and
     * returns this for chaining.
     */
    public PayProcessFragment withStage(PaymentStage stage) {
        isRefund = 0;
        this.stage = stage;
        if (isVisible()) applyStage(false);
        return this;
    }

    /**
     * This works like the one-argument overload but keeps the given refund flag, which
     * startVoidWait reads.
     */
    public PayProcessFragment withStage(PaymentStage stage, int isRefund) {
        this.isRefund = isRefund;
        this.stage = stage;
        if (isVisible()) applyStage(false);
        return this;
    }

    public void withOpType(EnterAmountFragment.EnterAmountStage opType) {
        this.opType = opType;
    }


    /**
     * viewOnDestroy is true only from onStart. Calls from withStage pass false and run any stage
     * directly.
     */
    private void applyStage(boolean viewOnDestroy) {
        // Example: if the fragment comes back to the foreground in PAY_WAIT, this check calls
        // beginFlow instead of repeating onPayWait.
        if (viewOnDestroy &&
                stage != PaymentStage.CARD_WAIT &&
                stage != PaymentStage.VOID_WAIT &&
                stage != PaymentStage.PAY_RESUME &&
                stage != PaymentStage.PIN_ERROR &&
                stage != PaymentStage.PIN_OK &&
                stage != PaymentStage.TRX_RESUME) {
            flowController.beginFlow();
            return;
        }

        // trx may be null. PAY_ERR replaces a null one, while the PIN, resume and VOID_OK branches
        // use it as it is.
        DataEntities.Transaction trx = flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);

        switch (stage) {
            case CARD_WAIT:
                // These keys are cleared so that cardReadErr judges only this attempt and not an
                // earlier failed tap.
                flowController.deleteKey(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT);
                flowController.deleteKey(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE);

                mvpActivity.hideKeyboard();
                viewHolder.initPay();

                // The root check runs first, and each context it emits is passed through the hook
                // check; either failure reaches the error handler without starting a read. Each
                // checked context starts performTransaction on the io scheduler. When the checks
                // complete, the card-wait timer is started on the main thread, and the result is
                // delivered back on the main thread.
                disposableTransaction = securityRuntime.observeRootStatus(getContext())
                        .switchMap(checkedContext -> (Observable<Context>) securityRuntime.observeHookStatus(checkedContext))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            payProcessPresenter.startCardWaitTimer(amount);
                        })
                        .observeOn(Schedulers.io())
                        .switchMapSingle(aVoid -> terminalProxy.performTransaction((long) amount, currency))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(berTlvResult -> {
                            Log.d(TAG, "nfcMonopoly: read transaction result started");

                            Log.d(TAG, "performTransaction: card data read");

                            nfcExchangeFinishedRingtone.play();
                            payProcessPresenter.stopCardWaitTimer();

                            // The CVM-required limit is picked by the payment kernel the card
                            // answered with.
                            DataEntities.CVMLimits manualLimits =
                                    flowController.getMvpStub().getTerminalDetails().cvmLimits;
                            Long requiedConfirmationAmount = null;

                            switch (berTlvResult.getPaymentKernel()) {
                                case VSDC2:
                                    requiedConfirmationAmount = manualLimits.visaCvmRequiredLimit;
                                    break;
                                case MCHIP2:
                                    requiedConfirmationAmount = manualLimits.mastercardCvmRequiredLimit;
                                    break;
                                case MIR1:
                                case MIR2:
                                    requiedConfirmationAmount = manualLimits.mirCvmRequiredLimit;
                                    break;
                                default:
                                    Log.w(TAG, "apply stage: unexpected payment kernel=" + berTlvResult.getPaymentKernel());
                                    break;
                            }
                            // A kernel that is not matched above, or a limit that is not
                            // configured, falls back to 100000.
                            if (requiedConfirmationAmount == null) {
                                requiedConfirmationAmount = 100000L;
                            }

                            // On CVM_LIMIT_EXCEEDED the read counts as failed and declined
                            // offline, with the amount kept for a retry. Otherwise the card data
                            // is stored. Both paths end in nextStep.
                            if (berTlvResult.getOutcomeType() == BerTlvResult.OutcomeType.CVM_LIMIT_EXCEEDED) {
                                Log.e(TAG, "applyStage: CVM Limit exceeded");
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE, true);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_REPEAT_AMOUNT, amount);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_ERROR_TEXT,
                                        R.string.pay_limit_exceeded);
                            } else {
                                // The repeat amount is deleted here so that a retry value left by
                                // an earlier failed tap does not carry over to a successful read.
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_HOST_CVM_METHOD,
                                        berTlvResult.getHostCVMMethod().toString());
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, true);
                                flowController.deleteKey(FlowControllerKeys.FCK_PAY_CARD_REPEAT_AMOUNT);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_OUTCOME,
                                        berTlvResult.getChipData());
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_TRACK2,
                                        berTlvResult.getTrack2());
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_NEED_SIGNATURE,
                                        berTlvResult.isSignatureRequired());

                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_CDCVM_PERFORMED,
                                        berTlvResult.getCdcvmPerformed());

                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_PAYMENT_KERNEL,
                                        berTlvResult.getPaymentKernel().value);

                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_PAN,
                                        berTlvResult.getPan());
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_EXPIRY_DATE,
                                        berTlvResult.getExpiryDate());
                            }
                            flowController.nextStep();
                        }, throwable -> {
                            // The timer is stopped first for every error type. Card exceptions,
                            // security exceptions and all other errors are then handled
                            // differently.
                            payProcessPresenter.stopCardWaitTimer();

                            if (throwable instanceof CardTransactionException) {
                                Log.e(TAG, "Card transaction exception: ", throwable);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_REPEAT_AMOUNT, amount);

                                CardTransactionException ex = (CardTransactionException) throwable;
                                // For an automatic retry, the restart flag and delay stored here
                                // are what CARD_WAIT_RESTART later reads from
                                // FCK_PAY_CARD_READ_RESTART_WAIT.
                                if (ex.shouldRepeatTapAutomatically()) {
                                    flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART, true);
                                    flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART_WAIT, ex.getRepeatAfterMillis());
                                } else if (ex.shouldAskToRepeatTap()) {
                                    flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_ERROR_TEXT, R.string.pay_timeout_hint);
                                } else {
                                    flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_ERROR_TEXT, R.string.wrong_card);
                                }

                                // The offline-decline key is always written for card exceptions,
                                // so cardReadErr shows an offline label for them instead of the
                                // generic read-error text.
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE, ex.shouldDeclineOffline());
                                flowController.nextStep();

                            } else if (throwable instanceof SecurityManagerException) {
                                ((MvpActivity) getActivity()).onWipe(throwable);
                            } else {
                                // For errors that are neither card nor security exceptions, the
                                // offline-decline key is false, so cardReadErr shows the
                                // offline-terminated label.
                                Log.e(TAG, "Other transaction exception: " + throwable.toString());
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false);
                                flowController.setValue(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE, false);
                                flowController.nextStep();
                            }
                        }, () -> {
                        }, disposable -> {
                            // This runs as the subscription starts. It stops any timer left from
                            // an earlier attempt and stores the disposable, so cancelling works
                            // even while the checks are still running.
                            payProcessPresenter.stopCardWaitTimer();
                            this.disposableTransaction = disposable;
                        });

                break;

            // PIN_ERROR posts the transaction to the presenter with false, while PIN_OK and
            // PAY_RESUME pass true.
            case PIN_ERROR:
                viewHolder.resumePay();
                payProcessPresenter.postProcess(trx, false);
                break;

            case PIN_OK:
            case PAY_RESUME:
                viewHolder.resumePay();
                payProcessPresenter.postProcess(trx, true);
                break;

            // This branch marks host processing as done and advances without calling the
            // presenter.
            case TRX_RESUME:
                viewHolder.resumePay();
                flowController.setValue(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, true);
                flowController.nextStep();
                break;

            case CARD_WAIT_RESTART:
                // The previous read is cancelled first so the terminal is free before a new card
                // wait starts.
                finishTransaction();

                int cardWaitTimeout = 0;

                // The delay key is read once and deleted, so a later restart without a new value
                // continues at once.
                if (flowController.hasKey(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART_WAIT)) {
                    cardWaitTimeout = flowController.getAsInteger(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART_WAIT);
                    flowController.deleteKey(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART_WAIT);
                }
                // Example: with a stored delay of 1500, showCheckDevice becomes 2 and the error
                // screen shows the check-device hint. After 1500 ms, withStage(CARD_WAIT) runs
                // initPay, which lowers the counter to 1, so the hint stays during the new wait.
                if (cardWaitTimeout > 0) {
                    showCheckDevice = 2;
                    viewHolder.cardReadErr();
                    payProcessPresenter.waitTimeout(cardWaitTimeout, () -> {
                        Log.d(TAG, "Going back to discovery");
                        withStage(PaymentStage.CARD_WAIT);
                    });
                } else {
                    withStage(PaymentStage.CARD_WAIT);
                }
                break;

            // This shows the waiting-for-server state, releases the card reader and advances.
            case CARD_READ_OK:
                viewHolder.cardReadOk();
                finishTransaction();
                flowController.nextStep();
                break;

            // This stops the read and shows the error screen. It does not advance; the repeat
            // button, which calls prevStep, is shown instead.
            case CARD_READ_ERR:
            case CARD_READ_TIMEOUT:
                finishTransaction();
                viewHolder.cardReadErr();
                break;

            case PAY_WAIT:
                payProcessPresenter.onPayWait();
                break;

            // Resetting the global type to 0 makes later label checks take the below-20 branch.
            case PAY_OK:
                TophApp.TRXTYPE = 0;
                flowController.nextStep();
                break;

            case VOID_WAIT:
                // The history type wins when present; otherwise the global TRXTYPE is used as a
                // string. The reversal expects FCK_PAY_CARD_READ_TRACK2 to have been stored by a
                // successful card read.
                String trxType = flowController.getAsString(FlowControllerKeys.FCK_HISTORY_TRXTYPE) == null ? String.valueOf(TophApp.TRXTYPE) : flowController.getAsString(FlowControllerKeys.FCK_HISTORY_TRXTYPE);
                payProcessPresenter.reversal(trxRef, trxRRN, flowController.getAsByteArray(FlowControllerKeys.FCK_PAY_CARD_READ_TRACK2).getString(), amount, trxType);
                break;

            // The edits depend on the global type. With 20, the cancelled amount and time are set;
            // 21 also sets CANCELED; 30 and 31 switch the type to ReturnPay with amount and
            // cancelled amount. Any other value leaves trx untouched.
            case VOID_OK:
                if (TophApp.TRXTYPE == 20) {
                    trx.canceledAmount = amount;
                    trx.cancelled = DateTime.now();
                }
                if (TophApp.TRXTYPE == 21) {
                    trx.status = DataEntities.TransactionStatus.CANCELED;
                    trx.canceledAmount = amount;
                    trx.cancelled = DateTime.now();
                }
                if (TophApp.TRXTYPE == 30) {
                    trx.type = DataEntities.TransactionType.ReturnPay;
                    trx.canceledAmount = amount;
                    trx.amount = amount;
                }
                if (TophApp.TRXTYPE == 31) {
                    trx.type = DataEntities.TransactionType.ReturnPay;
                    trx.amount = amount;
                    trx.canceledAmount = amount;
                }

                TophApp.TRXTYPE = 0;

                // A copy of the current transaction is taken after the edits above and stored
                // back, and its reference is stored under FCK_WP_UPDATE for the next step.
                DataEntities.Transaction canreferenc = (DataEntities.Transaction) Utils.copyObject(flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));
                flowController.setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, canreferenc);
                flowController.setValue(FlowControllerKeys.FCK_WP_UPDATE, canreferenc.reference);

                flowController.nextStep();
                break;

            case VOID_ERR:
                // When no current transaction exists, the screen stays as it is without advancing.
                // Otherwise a copy marked DECLINED replaces it.
                DataEntities.Transaction canceltrx = (DataEntities.Transaction) Utils.copyObject(flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));
                if (canceltrx == null) {
                    break;
                }
                canceltrx.status = DataEntities.TransactionStatus.DECLINED;
                flowController.setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, canceltrx);
                flowController.nextStep();
                break;

            case PAY_ERR:
                // A transaction is created when none exists, so the next step always finds one
                // carrying the amount and DECLINED.
                if (trx == null) {
                    trx = new DataEntities.Transaction();
                }
                trx.amount = amount;
                trx.status = DataEntities.TransactionStatus.DECLINED;
                flowController.setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, trx);
                flowController.nextStep();
                break;
        }
    }

    /**
     * This hides the video and advances once playback completes.
     */
    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        viewHolder.videoView.setVisibility(View.INVISIBLE);
        flowController.nextStep();
    }

    /**
     * This hides the branding animation and advances on failure, so an animation error does not
     * stall the flow.
     */
    private void onSensoryBrandingError(Error error) {
        getViewHolder().sensoryBrandingView.setVisibility(View.INVISIBLE);
        flowController.nextStep();
    }

    /**
     * Binds the screen's views, loads flow values into the fragment's fields, and, as a Runnable
     * posted after each animation ends, alternates the forward and back card-wait animations.
     */
    public final class ViewHolder implements Runnable {
        final VideoView videoView;

        final TextView tvCardStateHint;
        final TextView tvActionName;
        final TextView tvProcessAmount;
        final TextView tvBrandName;
        final Button btRepeatPay;
        final Button btCancelPay;

        final ProgressBar pbCardWait;
        final ImageView imgCardWait;
        final SensoryBrandingView sensoryBrandingView;
        final ImageView imgResultWait;
        /**
         * The pay and void animation pairs are loaded once. waitFwd and waitBack point at
         * whichever pair startPayWait or startVoidWait chose.
         */
        private final AnimatedVectorDrawable payWaitFwd;
        private final AnimatedVectorDrawable voidWaitFwd;
        private final AnimatedVectorDrawable payWaitBack;
        private final AnimatedVectorDrawable voidWaitBack;
        private final Drawable payProgress;
        private final Drawable voidProgress;
        private AnimatedVectorDrawable resultWait;
        private final View rootView;
        private AnimatedVectorDrawable waitFwd;
        private AnimatedVectorDrawable waitBack;
        private AnimatedVectorDrawable curCardWait;
        /**
         * stopFwd halts the loop after the forward run ends; stopBack halts both directions.
         */
        private boolean stopFwd;
        private boolean stopBack;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View view) {
            rootView = view;

            videoView = view.findViewById(R.id.videoView);
            tvCardStateHint = view.findViewById(R.id.tvCardStateHint);

            tvActionName = view.findViewById(R.id.tvActionName);

            tvProcessAmount = view.findViewById(R.id.tvTrxnType);
            tvBrandName = view.findViewById(R.id.tvBrandName);

            btRepeatPay = view.findViewById(R.id.btRepeatPay);
            btCancelPay = view.findViewById(R.id.btCancelPay);

            pbCardWait = view.findViewById(R.id.pbCardWait);
            imgCardWait = view.findViewById(R.id.imgCardWait);

            sensoryBrandingView = view.findViewById(R.id.visaSensoryBrandingView);

            imgResultWait = view.findViewById(R.id.imgResultWait);
            // The result animation comes from the layout drawable, and the cast needs that
            // drawable to be an AnimatedVectorDrawable.
            resultWait = (AnimatedVectorDrawable) imgResultWait.getDrawable();

            // These history references and the amount and currency are reloaded every time the
            // view is rebuilt, so they follow the flow's current values.
            trxRef = flowController.getAsString(FlowControllerKeys.FCK_HISTORY_CURRENT_OPERATION);

            trxRRN = flowController.getAsString(FlowControllerKeys.FCK_HISTORY_CURRENT_RRN);
            trxTYPE = flowController.getAsString(FlowControllerKeys.FCK_HISTORY_TRXTYPE);

            amount = flowController.getAsLong(FlowControllerKeys.FCK_PAY_AMOUNT_INT);
            currency = flowController.getAsInteger(FlowControllerKeys.FCK_PAY_CURRENCY_INT);

            // One callback is shared by all five animations. It posts the fragment's current
            // ViewHolder onto imgCardWait's queue, so run() executes on the UI thread after each
            // animation ends.
            final Animatable2.AnimationCallback callback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    imgCardWait.post(viewHolder);
                }
            };

            // Both repeat and cancel step the flow back.
            setClickListener(btRepeatPay, v -> flowController.prevStep());
            setClickListener(btCancelPay, v -> flowController.prevStep());

            resultWait.registerAnimationCallback(callback);

            payWaitFwd = (AnimatedVectorDrawable)
                    rootView.getResources().getDrawable(R.drawable.avd_pay_anim_fwd, null);

            voidWaitFwd = (AnimatedVectorDrawable)
                    rootView.getResources().getDrawable(R.drawable.avd_void_anim_fwd, null);

            payWaitFwd.registerAnimationCallback(callback);
            voidWaitFwd.registerAnimationCallback(callback);

            payWaitBack = (AnimatedVectorDrawable)
                    rootView.getResources().getDrawable(R.drawable.avd_pay_anim_back, null);
            voidWaitBack = (AnimatedVectorDrawable)
                    rootView.getResources().getDrawable(R.drawable.avd_void_anim_back, null);

            payWaitBack.registerAnimationCallback(callback);
            voidWaitBack.registerAnimationCallback(callback);

            payProgress = rootView.getResources().getDrawable(R.drawable.pay_wait_progress, null);
            voidProgress = rootView.getResources().getDrawable(R.drawable.void_wait_progress, null);
        }

        /**
         * Example: amount 1500 in reversal mode is formatted from -1500. An amount of 0 leaves the
         * amount text untouched.
         */
        private void updateView() {
            DataEntities.Transaction trx = (DataEntities.Transaction) flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
            trx = (DataEntities.Transaction) Utils.copyObject(flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));

            if (amount != 0) {
                if (trxRef == null) {
                    tvProcessAmount.setText(Utils.amountToMoneyFormat(amount, currency));
                } else {
                    tvProcessAmount.setText(Utils.amountToMoneyFormat(-amount, currency));
                }
            }

            DataEntities.MerchantInfo merchant = flowController.getMvpStub().getTerminalDetails().merchantInfo;
            if (merchant != null) {

                // A missing brand name becomes an empty string, so only a newline followed by the
                // address is shown.
                String brand = merchant.brandName != null ? merchant.brandName : "";
                brand = merchant.address != null ? brand + "\n" + merchant.address : brand;
                tvBrandName.setText(brand);
            }
        }

        /**
         * The stop flag keeps run() from switching to the back animation. The visible result
         * animation then restarts after each run, because run() starts it again.
         */
        void stopCardWaitFwd() {
            stopFwd = true;
            imgResultWait.setVisibility(View.VISIBLE);
            resultWait.start();
        }

        /**
         * This ends both loops, hides the result animation and puts the timeout animation in the
         * card image.
         */
        void stopCardWaitBack() {
            stopBack = true;
            resultWait.stop();
            imgResultWait.setVisibility(View.INVISIBLE);
            imgCardWait.setImageResource(R.drawable.avd_timeout_anim);
        }

        /**
         * Global types 22 to 29 and above 31 leave the action label unchanged. Cancel is disabled
         * while the screen waits for the server.
         */
        void cardReadOk() {
            stopCardWaitFwd();
            if (TophApp.TRXTYPE == 30 || TophApp.TRXTYPE == 31) {
                tvActionName.setText("Возврат платежа");
            }
            if (TophApp.TRXTYPE == 20 || TophApp.TRXTYPE == 21) {
                tvActionName.setText("Отмена платежа");
            }
            if (TophApp.TRXTYPE < 20) {
                tvActionName.setText(R.string.purchase_payment);
            }

            tvCardStateHint.setText(R.string.pay_wait_server);
            btCancelPay.setEnabled(false);
        }

        /**
         * The checks go in order: timeout stage, then an offline-decline key of either value, then
         * the generic read error with optional stored text. The check-device hint overrides the
         * hint last.
         */
        void cardReadErr() {
            stopCardWaitBack();
            btRepeatPay.setVisibility(View.VISIBLE);
            btCancelPay.setVisibility(View.INVISIBLE);

            if (stage == PaymentStage.CARD_READ_TIMEOUT) {
                tvActionName.setText(R.string.card_wait_expired);
                tvCardStateHint.setText(R.string.pay_timeout_hint);
            } else if (flowController.hasKey(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE)) {
                tvActionName.setText(flowController.getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE, false) ?
                        R.string.offline_decline : R.string.offline_terminated);
            } else {
                tvActionName.setText(R.string.pay_card_read_error);

                if (flowController.hasKey(FlowControllerKeys.FCK_PAY_CARD_ERROR_TEXT)) {
                    tvCardStateHint.setText(flowController.getAsInteger(FlowControllerKeys.FCK_PAY_CARD_ERROR_TEXT));
                }
            }
            if (showCheckDevice > 0) {
                tvCardStateHint.setText(R.string.pay_check_device);
            }
        }

        /**
         * This sets up the same screen as initPay, but shows the back animation's first frame with
         * empty progress and ends in the waiting-for-server state through cardReadOk.
         */
        void resumePay() {
            mvpActivity.hideKeyboard();

            btRepeatPay.setVisibility(View.INVISIBLE);
            btCancelPay.setVisibility(View.VISIBLE);
            if (showCheckDevice > 0) {
                showCheckDevice--;
            }
            if (showCheckDevice > 0) {
                tvCardStateHint.setText(R.string.pay_check_device);
            } else {
                tvCardStateHint.setText(R.string.pay_wait_title);
            }

            updateView();

            // The status bar is blue in reversal mode and primary-dark otherwise.
            WindowConfig windowConfig = new WindowConfig().setToolbarMode(ToolbarMode.TOOLBAR_ABSENT);
            if (trxRef == null) {
                windowConfig.setStatusbarColorRes(R.color.colorPrimaryDark);
            } else {
                windowConfig.setStatusbarColorRes(R.color.colorBlueDark);
            }
            activityWithNavigation.configureWindow(windowConfig);

            // reset returns the drawable to its first frame without animating it.
            imgCardWait.setImageDrawable(payWaitBack);
            payWaitBack.reset();

            pbCardWait.setProgress(0);

            cardReadOk();
        }

        /**
         * This prepares the card-wait screen and starts the pay or void animation loop, depending
         * on whether a history reference is present.
         */
        void initPay() {
            btRepeatPay.setVisibility(View.INVISIBLE);
            btCancelPay.setVisibility(View.VISIBLE);
            if (showCheckDevice > 0) {
                showCheckDevice--;
            }

            if (showCheckDevice > 0) {
                tvCardStateHint.setText(R.string.pay_check_device);
            } else {
                tvCardStateHint.setText(R.string.pay_wait_title);
            }

            updateView();

            WindowConfig windowConfig = new WindowConfig().setToolbarMode(ToolbarMode.TOOLBAR_ABSENT);
            if (trxRef == null) {
                startPayWait();
                windowConfig.setStatusbarColorRes(R.color.colorPrimaryDark);
            } else {
                startVoidWait();
                windowConfig.setStatusbarColorRes(R.color.colorBlueDark);
            }
            activityWithNavigation.configureWindow(windowConfig);
        }

        /**
         * Sets the action label from the global type, selects the pay animation pair and progress
         * drawable, and starts the loop.
         */
        void startPayWait() {

            if (TophApp.TRXTYPE == 30 || TophApp.TRXTYPE == 31) {
                tvActionName.setText("Возврат платежа");
            }
            if (TophApp.TRXTYPE == 20 || TophApp.TRXTYPE == 21) {
                tvActionName.setText("Отмена платежа");
            }
            if (TophApp.TRXTYPE < 20) {
                tvActionName.setText(R.string.purchase_payment);
            }

            btCancelPay.setText(R.string.cancel_pay);

            waitFwd = payWaitFwd;
            waitBack = payWaitBack;

            pbCardWait.setProgressDrawable(payProgress);
            startCardWait();
        }

        void startVoidWait() {
            // Refund labels apply when the refund flag is 1 or the global type is 30 or 31; any
            // other case gets the cancel-payment labels.
            if (isRefund == 1 || TophApp.TRXTYPE == 30 || TophApp.TRXTYPE == 31) {
                tvActionName.setText(R.string.oper_refund);
                btCancelPay.setText(R.string.canc_refund);
                btCancelPay.setText(R.string.canc_refund);
            } else {
                tvActionName.setText(R.string.cancel_payment);
                btCancelPay.setText(R.string.cancel_pay);
                btCancelPay.setText(R.string.cancel_void);
            }

            waitFwd = voidWaitFwd;
            waitBack = voidWaitBack;

            pbCardWait.setProgressDrawable(voidProgress);
            startCardWait();
        }

        /**
         * A new loop starts only when none is running, so repeated calls do not restart an
         * animation midway. The stop flags are cleared here, and the result animation is hidden.
         */
        private void startCardWait() {
            if (curCardWait == null || !curCardWait.isRunning()) {
                imgCardWait.setImageDrawable(waitFwd);
                curCardWait = waitFwd;

                stopFwd = false;
                stopBack = false;
                curCardWait.start();

                resultWait.stop();
                imgResultWait.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * After a forward run ends, the back animation starts unless either stop flag is set.
         * After a back run ends, the forward animation starts unless stopBack is set.
         */
        @Override
        public void run() {
            if (curCardWait != null && waitFwd != null) {
                if (curCardWait.equals(waitFwd)) {
                    if (!stopFwd && !stopBack) {
                        curCardWait = waitBack;
                        imgCardWait.setImageDrawable(curCardWait);
                        curCardWait.start();
                    }
                } else {
                    if (!stopBack) {
                        curCardWait = waitFwd;
                        imgCardWait.setImageDrawable(curCardWait);
                        curCardWait.start();
                    }
                }
            }

            // Restarting the result animation whenever it is visible makes it loop until
            // stopCardWaitBack hides it.
            if (imgResultWait.getVisibility() == View.VISIBLE) {
                resultWait.start();
            }
        }
    }

    /**
     * The result is returned with an empty intent, and the activity is then closed.
     */
    public void finishActivity(boolean resultOk) {
        Intent data = new Intent();
        mvpActivity.setResult(resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        mvpActivity.finish();
    }

    /**
     * This records PAY_ERR without applying it. If onStart then applies it, PAY_ERR is not
     * resumable, so the flow begins again; only a call with false runs the PAY_ERR branch.
     */
    public void payTransactionError() {
        stage = PaymentStage.PAY_ERR;
    }
}
