/*
 * Runs the card payment, void and refund screen as a state machine. The raw `payState` is mapped
 * to a stage by `PaymentTypeMapper.toStage`, and `handleState` runs that stage. A stage may read
 * from the reader, show a waiting or timeout screen, pass card data from the flow controller
 * (`delegate`) to `PaymentTransactionPresenter`, or finish the transaction and call
 * `delegate.nextStep`. `setState` changes `payState` and runs the new stage at once if the
 * fragment is resumed; otherwise `onStart` picks it up later. `PaymentViews` holds the widgets and
 * chains the card animations by posting itself after each animation ends. The static
 * `TophApp.TRXTYPE` picks between purchase, cancel and refund wording and results, and several
 * stages reset it to 0.
 */
package com.obmeto.toph.flow.payment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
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

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.MultiStepMapper;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.ByteArray;
import com.visa.SensoryBrandingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

import app.flow.callbacks.EndIconClickListener;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import app.security2.DetectionManager;
import app.util2.PaymentConfig.ChipKernel;
import app.util2.PaymentConfig.CvmMethod;
import app.util2.PaymentConfig.PaymentSystem;
import app.gateway.UiConsumer;
import dagger.android.support.AndroidSupportInjection;
import mapping.PaymentTypeMapper;
import ui.menu.MenuIconAlpha;
import app.payment.proxy.TransactionProxy;
import api.review.ActionConsumer;
import ru.melrano.taponphone.R;
import app.appcode.flow.TransactionStepFunction;
import app.ui.BaseFragment;
import app.update.ClickHandler;

/**
 * Фрагмент, содержащий в себе обработчик платежа.
 */
public class PaymentProcessFragment extends BaseFragment {

    /**
     * Used as the starting value of `refundFlag` and to reset the wait progress bar to zero.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * When this is 1 and `operationId` is set, stage 0 shows the refund texts. `setState` clears
     * it on every state change, so it only affects the next run of the current state.
     */
    public int refundFlag = ZERO_INDEX;
    /**
     * Reader subscription started in stage 0. `stopWaiting` disposes it.
     */
    public Disposable paymentSubscription;
    /**
     * Set up in `onAttach` from the raw resource `nfc_finished`.
     */
    public Ringtone finishedRingtone;

    /**
     * Obtained in `onAttach`. Its `observeRootStatus` stream is the start of the stage 0 chain.
     */
    public DetectionManager readerRepository;
    /**
     * `stopWaiting` releases it, so it must be set before any stage that calls `stopWaiting` runs.
     */
    public TransactionProxy nfcController;

    /**
     * Created in `onCreateView`. Every UI step in `handleState` goes through it.
     */
    public PaymentViews views;
    public ActivityWithNavigation navigator;
    /**
     * Presenter that does the card, void and post-processing work. `onStop` cancels its timer and
     * subscriptions, and stage 9 reaches this fragment back through its `view` field.
     */
    public PaymentTransactionPresenter paymentFlow;
    /**
     * Raw state value. `handleState` decides what to do from
     * `PaymentTypeMapper.toStage(payState)`, not from this number directly. The exceptions are the
     * `onStart` check and the check in `showTimeout`.
     */
    public int payState;
    /**
     * `rrn`, `operationId`, `amount` and `currency` are loaded from the delegate by the
     * `PaymentViews` constructor. A non-null `operationId` switches the screen from purchase mode
     * to void/refund mode.
     */
    public String rrn;
    public String operationId;
    public long amount;
    public int currency;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        AndroidSupportInjection.inject(this);
        readerRepository = DetectionManager.getInstance(mvpActivity.tokenManager);
        Resources resources = ctx.getResources();

        Uri resUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(R.raw.nfc_finished))
                .appendPath(resources.getResourceTypeName(R.raw.nfc_finished))
                .appendPath(resources.getResourceEntryName(R.raw.nfc_finished))
                .build();
        finishedRingtone = RingtoneManager.getRingtone(getActivity(), resUri);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is held only while resumed, so it is cleared here.
        mvpActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the screen waits for a card or the server.
        mvpActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mvpActivity.consumeNfcTag();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing true lets the state check in `handleState` end the flow instead of resuming a
        // state that should not be resumed.
        handleState(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops presenter timers and subscriptions, the reader chain and the NFC controller.
        // Nothing keeps running while the fragment is stopped.
        paymentFlow.cancelTimer();
        paymentFlow.clearSubscriptions();
        stopWaiting();
    }

    /**
     * Set to 2 when a card read restarts after a wait (stage 1). Stage 0 and `resetToPay` each
     * subtract 1, and the hint shows the check-device text while it is above 0. Example: after a
     * restart wait the value is 2, and the timeout screen shows check-device. The next stage 0
     * lowers it to 1 and still shows check-device. The one after lowers it to 0 and shows the
     * normal wait title.
     */
    public int deviceCheckCount = 0;

    /**
     * Runs the current stage. With `fromStart` true, the flow is first checked for whether it may
     * continue after a restart.
     */
    public final void handleState(boolean fromStart) {
        // From `onStart`, only `payState` 1, 6, 7, 8, 9, 10 or 13 continue; any other value marks
        // the flow finished. For example, `payState` 0 on start calls `markFinished` and returns.
        if(fromStart && payState != 1 && payState != 13 && payState != 7 && payState != 8
                && payState != 9 && payState != 6 && payState != 10) {
            delegate.markFinished();
            return;
        }

        // Read once for stages 6, 7, 8, 11 and 13. It may be null, which stage 11 handles by
        // creating a new one.
        DataEntities.Transaction transaction = delegate.getCurrentTransaction();
        switch (PaymentTypeMapper.toStage(payState)) {
            case 0: {
                // Stage 0 waits for a card. It first removes every card-read result stored by an
                // earlier attempt, so later stages read only values from this attempt.
                delegate.removeValue(FlowKey.FCK_PAY_CARD_READ_OUTCOME);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_READ_TRACK2);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_NEED_SIGNATURE);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_CDCVM_PERFORMED);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_PAYMENT_KERNEL);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_PAN);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_EXPIRY_DATE);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_HOST_CVM_METHOD);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_READ_TIMEOUT);
                delegate.removeValue(FlowKey.FCK_PAY_CARD_DECLINED_OFFLINE);
                mvpActivity.hideKeyboard();
                views.repeatButton.setVisibility(View.INVISIBLE);
                views.cancelButton.setVisibility(View.VISIBLE);

                // Decrement before testing, so the count drops by one for each wait screen shown.
                if(deviceCheckCount > 0)
                    --deviceCheckCount;

                if (deviceCheckCount > 0)
                    views.hintText.setText(R.string.pay_check_device);
                else
                    views.hintText.setText(R.string.pay_wait_title);

                views.updateAmountAndBrand();
                // Toolbar settings: `fifthIndex` is always 5, and `fourthIndex` gets a color
                // chosen by purchase or void mode below.
                MenuIconAlpha alpha = new MenuIconAlpha();
                alpha.fifthIndex = 5;
                if (operationId == null) {
                    // The title depends on TophApp.TRXTYPE. Values of 20 and above other than
                    // 20, 21, 30 and 31 leave the title as it was.
                    if(TophApp.TRXTYPE == 30 || TophApp.TRXTYPE == 31)
                        views.actionText.setText("Возврат платежа");
                    if(TophApp.TRXTYPE == 20 || TophApp.TRXTYPE == 21)
                        views.actionText.setText("Отмена платежа");
                    if(TophApp.TRXTYPE < 20)
                        views.actionText.setText(R.string.purchase_payment);
                    views.cancelButton.setText(R.string.cancel_pay);
                    // `showIdle` starts `nextAnim`, and `PaymentViews.run` then alternates it with
                    // `loopAnim`.
                    views.nextAnim = views.payForwardAnim;
                    views.loopAnim = views.payBackAnim;
                    views.waitProgress.setProgressDrawable(views.payProgressDrawable);
                    views.showIdle();
                    alpha.fourthIndex = R.color.colorPrimaryDark;
                } else {
                    // Refund texts are shown when refundFlag is 1 or TRXTYPE is 30 or 31.
                    if (refundFlag != 1 && TophApp.TRXTYPE != 30 && TophApp.TRXTYPE != 31) {
                        // Cancel wording for a void. The second `setText` on the cancel button
                        // overrides the first.
                        views.actionText.setText(R.string.cancel_payment);
                        views.cancelButton.setText(R.string.cancel_pay);
                        views.cancelButton.setText(R.string.cancel_void);
                    } else {
                        views.actionText.setText(R.string.oper_refund);
                        views.cancelButton.setText(R.string.canc_refund);
                        views.cancelButton.setText(R.string.canc_refund);
                    }
                    // Void/refund mode uses the void animations, the void progress drawable and
                    // the blue toolbar color.
                    views.nextAnim = views.voidForwardAnim;
                    views.loopAnim = views.voidBackAnim;
                    views.waitProgress.setProgressDrawable(views.voidProgressDrawable);
                    views.showIdle();
                    alpha.fourthIndex = R.color.colorBlueDark;
                }
                navigator.configToolbar(alpha);
                // Reader chain: root status is observed on the io scheduler and switch-mapped
                // through `MultiStepMapper` step 6, so a new status drops the previous inner
                // stream. When that part completes, `PaymentAction` runs on the main thread. Each
                // item is then switch-mapped to a Single by `TransactionStepFunction` on io.
                // Results reach `ActionConsumer` 9 as the next handler and 8 as the error handler
                // on the main thread; `NoOpAction` handles completion and `UiConsumer` receives
                // the subscription.
                paymentSubscription = readerRepository.observeRootStatus(getContext())
                        .switchMap(new MultiStepMapper(this, 6))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new PaymentAction(this, 1))
                        .observeOn(Schedulers.io())
                        .switchMapSingle(new TransactionStepFunction(this, 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionConsumer(this, 9), new ActionConsumer(this, 8),
                                new NoOpAction(), new UiConsumer(this, 6));
                break;
            }

            // Stage 1 stops the reader, then restarts the read either at once or after a
            // device-check wait.
            case 1: {
                stopWaiting();
                int checkDelay;
                // The restart wait value is removed after reading, so it delays only one restart.
                if (delegate.hasValue(FlowKey.FCK_PAY_CARD_READ_RESTART_WAIT)) {
                    checkDelay = delegate.getInteger(FlowKey.FCK_PAY_CARD_READ_RESTART_WAIT);
                    delegate.removeValue(FlowKey.FCK_PAY_CARD_READ_RESTART_WAIT);
                } else {
                    checkDelay = 0;
                }
                // Example: a stored wait of 3 sets `deviceCheckCount` to 2, shows the timeout
                // screen, and has the presenter call `setState(1)` after waiting with 3. A wait of
                // 0 or no stored value calls `setState(1)` at once.
                if (checkDelay > 0) {
                    deviceCheckCount = 2;
                    views.showTimeout();
                    paymentFlow.onCheckWaitDevice(checkDelay, () -> setState(1));
                } else
                    setState(1);
                break;
            }

            // Stage 2 shows the server wait and stops the reader before moving the flow on.
            case 2:
                views.showWaitingServer();
                stopWaiting();
                delegate.nextStep();
                break;

            // Stages 3 and 4 stop the reader and show the timeout screen with the repeat button.
            case 3:
            case 4:
                stopWaiting();
                views.showTimeout();
                break;

            // Stage 5 records that host processing has started before moving on.
            case 5:
                views.resetToPay();
                delegate.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, true);
                delegate.nextStep();
                break;

            // Stages 6 and 8 post-process the current transaction with flag true; stage 7 does the
            // same with flag false.
            case 6:
            case 8:
                views.resetToPay();
                paymentFlow.postProcess(transaction, true);
                break;

            case 7:
                views.resetToPay();
                paymentFlow.postProcess(transaction, false);
                break;

            // Stage 9 sends the card data read for a payment to the presenter.
            case 9: {
                PaymentTransactionPresenter flow = paymentFlow;
                PaymentProcessFragment view = flow.view;

                try {
                    if (view.delegate.hasValue(FlowKey.FCK_CURRENT_TRANSACTION)) {
                        DataEntities.Transaction currentTrx = view.delegate.getCurrentTransaction();
                        // Operator precedence means the `!confirmed` test applies only to
                        // `APPROVED`. A stored transaction that is `PROCESSING` or `PENDING_PIN`,
                        // or `APPROVED` but not confirmed, is post-processed again instead of
                        // starting a new card wait. The `break` inside `try` leaves the switch.
                        if (currentTrx != null && (currentTrx.status == DataEntities.TransactionStatus.PROCESSING ||
                                currentTrx.status == DataEntities.TransactionStatus.PENDING_PIN ||
                                currentTrx.status == DataEntities.TransactionStatus.APPROVED && !currentTrx.confirmed)) {
                            Log.d("com.obmeto.toph.flow.payment.g0",
                                    "onPayWait: Resuming existing transaction " + currentTrx.reference);
                            flow.postProcess(currentTrx, true);
                            break;
                        }
                    }

                    // Otherwise all card-read results are collected from the flow store and passed
                    // to `onCardWait`. A missing reader outcome throws, and any exception in this
                    // block is logged and moves the screen to state 4.
                    Long amount = view.delegate.getLong(FlowKey.FCK_PAY_AMOUNT_INT);
                    Integer currency = view.delegate.getInteger(FlowKey.FCK_PAY_CURRENCY_INT);
                    ByteArray readerOutcome = ByteArray.of(
                            view.delegate.getByteArray(FlowKey.FCK_PAY_CARD_READ_OUTCOME));
                    boolean cdcvmPerformed = view.delegate.getBoolean(FlowKey.FCK_PAY_CARD_CDCVM_PERFORMED);
                    CvmMethod cvmMethod = CvmMethod.byValue(
                            view.delegate.getString(FlowKey.FCK_PAY_CARD_HOST_CVM_METHOD));

                    ByteArray pan = ByteArray.of(
                            view.delegate.getByteArray(FlowKey.FCK_PAY_CARD_PAN));
                    ByteArray month = ByteArray.of(
                            view.delegate.getByteArray(FlowKey.FCK_PAY_CARD_EXPIRY_DATE));
                    ByteArray track2 = ByteArray.of(
                            view.delegate.getByteArray(FlowKey.FCK_PAY_CARD_READ_TRACK2));

                    String wpToken = view.delegate.getString(FlowKey.FCK_PAY_EXT_ID);

                    String kernelName = view.delegate.getString(FlowKey.FCK_PAY_CARD_PAYMENT_KERNEL);
                    ChipKernel kernel = ChipKernel.get(kernelName);
                    PaymentSystem paymentSystem = kernel.toPaymentSystem();
                    if (readerOutcome == null) {
                        throw new NullPointerException("readerOutcome");
                    }
                    flow.onCardWait(amount, currency, readerOutcome, cdcvmPerformed, pan,
                            month, track2, wpToken, cvmMethod, kernel, paymentSystem);

                } catch (Exception e) {
                    Log.e("com.obmeto.toph.flow.payment.g0", "PAY_WAIT", e);
                    view.setState(4);
                }
                break;
            }

            // Stage 10 resets `TRXTYPE` to 0, which the title checks treat as a purchase (below
            // 20), then moves on.
            case 10:
                TophApp.TRXTYPE = 0;
                delegate.nextStep();
                break;

            // Stage 11 records a declined transaction for the screen's amount, creating one if
            // none is stored.
            case 11:
                if(transaction == null)
                    transaction = new DataEntities.Transaction();
                transaction.amount = amount;
                transaction.status = DataEntities.TransactionStatus.DECLINED;
                delegate.setCurrentTransaction(transaction);
                delegate.nextStep();
                break;

            // Stage 12 sends a void or refund to the presenter. Type "22" hides the screen and
            // unbinds the presenter at once, before the request is sent.
            case 12: {
                //Здесь мы уходим сразу с вьюшки
                FlowController fc = delegate;
                // The type comes from FCK_HISTORY_TRXTYPE, or else from TRXTYPE as text. For
                // example, TRXTYPE 22 with no stored type gives "22".
                String trxType = fc.getString(FlowKey.FCK_HISTORY_TRXTYPE);
                String t_type = trxType == null ? String.valueOf(TophApp.TRXTYPE)
                        : delegate.getString(FlowKey.FCK_HISTORY_TRXTYPE);
                if (t_type.equals("22"))
                {
                    unbindPresenter();
                    views.root.setVisibility(View.GONE);
                }
                ByteArray readerOutcome = ByteArray.of(
                        delegate.getByteArray(FlowKey.FCK_PAY_CARD_READ_TRACK2));

                PaymentTransactionPresenter presenter = paymentFlow;
                String operationId = this.operationId;
                String rrn = this.rrn;
                // With track 2 data present, the full void call gets the track, reader outcome and
                // kernel. Without it, only type "22" can go on, using the short call. Any other
                // type throws and goes to state 4. Example: `TRXTYPE` 20 with no stored type and
                // no track 2 ends in state 4.
                String track = readerOutcome != null ? readerOutcome.getString() : null;
                long amount = this.amount;
                try {
                    if (track != null) {
                        readerOutcome = ByteArray.of(
                                delegate.getByteArray(FlowKey.FCK_PAY_CARD_READ_OUTCOME));
                        String kernelName = delegate.getString(FlowKey.FCK_PAY_CARD_PAYMENT_KERNEL);
                        ChipKernel kernel = ChipKernel.get(kernelName);
                        PaymentSystem paymentSystem = kernel.toPaymentSystem();

                        presenter.onVoidWait(operationId, track, amount, readerOutcome, kernel, paymentSystem, rrn, t_type);
                    } else if (t_type.equals("22")) {
                        presenter.onVoidWait(operationId, amount, rrn, t_type);
                    } else {
                        throw new NullPointerException("readerOutcome");
                    }
                } catch (Exception e) {
                    Log.e("com.obmeto.toph.flow.payment.g0", "VOID_WAIT", e);
                    setState(4);
                }
                break;
            }

            // Stage 13 applies the cancel or refund result by `TRXTYPE`. Type 20 sets the canceled
            // amount and time but keeps the status. Type 21 also sets status `CANCELED`. Types 30
            // and 31 mark the transaction as `ReturnPay` and set both amount and canceled amount.
            case 13: {
                if (TophApp.TRXTYPE == 20) {
                    transaction.canceledAmount = amount;
                    transaction.cancelled = DateTime.now();
                }
                if (TophApp.TRXTYPE == 21) {
                    transaction.status = DataEntities.TransactionStatus.CANCELED;
                    transaction.canceledAmount = amount;
                    transaction.cancelled = DateTime.now();
                }
                if (TophApp.TRXTYPE == 30) {
                    transaction.type = DataEntities.TransactionType.ReturnPay;
                    transaction.amount = transaction.canceledAmount = amount;
                }
                if (TophApp.TRXTYPE == 31) {
                    transaction.type = DataEntities.TransactionType.ReturnPay;
                    transaction.canceledAmount = transaction.amount = amount;
                }

                // Cleared after use, so the next operation starts with purchase wording.
                TophApp.TRXTYPE = 0;

                FlowController fc = delegate;
                DataEntities.Transaction payRequest = fc.getCurrentTransaction();
                // The object returned by `AppUtils.copy` becomes the current transaction, and its
                // reference is stored under `FCK_WP_UPDATE` before moving on.
                payRequest = (DataEntities.Transaction) AppUtils.copy(payRequest);

                delegate.setCurrentTransaction(payRequest);
                delegate.putString(FlowKey.FCK_WP_UPDATE, payRequest.reference);
                delegate.nextStep();
                break;
            }
            // Stage 14 marks the current transaction declined and moves on. If there is no current
            // transaction, nothing happens and the flow stays on this screen.
            case 14: {
                FlowController fc = delegate;
                DataEntities.Transaction currentTrx = fc.getCurrentTransaction();
                currentTrx = (DataEntities.Transaction) AppUtils.copy(currentTrx);


                if (currentTrx != null) {
                    currentTrx.status = DataEntities.TransactionStatus.DECLINED;
                    delegate.setCurrentTransaction(currentTrx);
                    delegate.nextStep();
                }
            }
            break;

            default:
                break;
        }
    }


    /**
     * Ends the card wait: disposes the reader chain if it is still live, releases the NFC
     * controller, and gives NFC dispatch back to the activity. Called from `onStop` and stages 1
     * to 4.
     */
    public final void stopWaiting() {
        if (paymentSubscription != null && !paymentSubscription.isDisposed())
            paymentSubscription.dispose();
        nfcController.release();
        mvpActivity.enableForegroundNfcDispatch();
    }

    /**
     * Sets a new state. If the fragment is not resumed, the new state waits until `onStart` runs
     * `handleState(true)`. Returns this fragment so calls can be chained.
     */
    public final PaymentProcessFragment setState(int payState) {
        this.refundFlag = 0;
        this.payState = payState;
        if (isResumed())
            handleState(false);
        return this;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View layout = inflater.inflate(R.layout.fragment_pay_process, null);
        views = new PaymentViews(layout);
        return layout;
    }

    /**
     * Holds the screen's widgets and animations. It is also the `Runnable` posted on `cardImage`
     * whenever a registered animation ends, which lets it choose the next animation.
     */
    public final class PaymentViews implements Runnable {
        public final PaymentProcessFragment outer = PaymentProcessFragment.this;
        public final View root;
        public final TextView hintText;
        public final TextView actionText;
        public final TextView trxnTypeText;
        public final TextView brandText;
        public final Button repeatButton;
        public final Button cancelButton;
        public final ProgressBar waitProgress;
        public final ImageView cardImage;

        public final ImageView resultImage;
        public final AnimatedVectorDrawable resultAnim;

        public final AnimatedVectorDrawable payForwardAnim;
        public final AnimatedVectorDrawable voidForwardAnim;
        public final AnimatedVectorDrawable payBackAnim;
        public final AnimatedVectorDrawable voidBackAnim;

        public final Drawable payProgressDrawable;
        public final Drawable voidProgressDrawable;

        /**
         * `currentAnim` is the animation on the card image, `nextAnim` is the forward one to play
         * next, and `loopAnim` is the one played after it.
         */
        public AnimatedVectorDrawable currentAnim;
        public AnimatedVectorDrawable nextAnim;
        public AnimatedVectorDrawable loopAnim;

        /**
         * `waitingFlag` (server wait) stops the loop animation. `timedOutFlag` (timeout screen)
         * stops both card animations. `showIdle` clears both.
         */
        public boolean waitingFlag;
        public boolean timedOutFlag;

        public PaymentViews(View root) {
            this.root = root;

            VideoView videoView = root.findViewById(R.id.videoView);
            hintText = root.findViewById(R.id.tvCardStateHint);
            actionText = root.findViewById(R.id.tvActionName);
            trxnTypeText = root.findViewById(R.id.tvTrxnType);
            brandText = root.findViewById(R.id.tvBrandName);
            repeatButton = root.findViewById(R.id.btRepeatPay);
            cancelButton = root.findViewById(R.id.btCancelPay);
            waitProgress = root.findViewById(R.id.pbCardWait);
            cardImage = root.findViewById(R.id.imgCardWait);
            SensoryBrandingView sensoryBrandingView = root.findViewById(R.id.visaSensoryBrandingView);


            resultImage = root.findViewById(R.id.imgResultWait);
            resultAnim = (AnimatedVectorDrawable) resultImage.getDrawable();

            // Also loads the operation details into the fragment's fields, so they are set when
            // `onCreateView` runs, before `onStart` calls `handleState`.
            operationId = delegate.getString(FlowKey.FCK_HISTORY_CURRENT_OPERATION);
            rrn = delegate.getString(FlowKey.FCK_HISTORY_CURRENT_RRN);
            delegate.getString(FlowKey.FCK_HISTORY_TRXTYPE);
            amount = delegate.getLong(FlowKey.FCK_PAY_AMOUNT_INT);
            currency = delegate.getInteger(FlowKey.FCK_PAY_CURRENCY_INT);

            // One callback is shared by the result animation and the four card animations. Each
            // end posts this object to run on the UI thread.
            Animatable2.AnimationCallback animCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    // Posts the fragment's `views` field, which is this object once `onCreateView`
                    // has assigned it.
                    cardImage.post(PaymentProcessFragment.this.views);
                }
            };
            setClickListener(this.repeatButton, new EndIconClickListener(this, 5));

            setClickListener(this.cancelButton, new ClickHandler(this, 3));
            resultAnim.registerAnimationCallback(animCallback);

            Resources resources = root.getResources();
            this.payForwardAnim = (AnimatedVectorDrawable)
                    resources.getDrawable(R.drawable.avd_pay_anim_fwd, null);

            this.voidForwardAnim = (AnimatedVectorDrawable)
                    resources.getDrawable(R.drawable.avd_void_anim_fwd, null);


            payForwardAnim.registerAnimationCallback(animCallback);
            voidForwardAnim.registerAnimationCallback(animCallback);

            this.payBackAnim = (AnimatedVectorDrawable)
                    resources.getDrawable(R.drawable.avd_pay_anim_back, null);

            this.voidBackAnim = (AnimatedVectorDrawable)
                    resources.getDrawable(R.drawable.avd_void_anim_back, null);


            payBackAnim.registerAnimationCallback(animCallback);
            voidBackAnim.registerAnimationCallback(animCallback);


            this.payProgressDrawable = resources.getDrawable(R.drawable.pay_wait_progress, null);
            this.voidProgressDrawable = resources.getDrawable(R.drawable.void_wait_progress, null);

        }

        /**
         * Switches to the timeout/error screen, with the repeat button in place of cancel.
         */
        public final void showTimeout() {
            timedOutFlag = true;
            resultAnim.stop();
            resultImage.setVisibility(View.INVISIBLE);
            cardImage.setImageResource(R.drawable.avd_timeout_anim);
            repeatButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);

            // Text is chosen in order: raw `payState` 5 shows the expired texts. Next, a recorded
            // offline outcome shows offline decline when true and offline terminated when false.
            // Otherwise the read error is shown, with a hint string resource id if one is stored.
            if(payState == 5)
            {
                actionText.setText(R.string.card_wait_expired);
                hintText.setText(R.string.pay_timeout_hint);
            } else if (delegate.hasValue(FlowKey.FCK_PAY_CARD_DECLINED_OFFLINE)) {
                actionText.setText(delegate.getBoolean(FlowKey.FCK_PAY_CARD_DECLINED_OFFLINE)
                        ? R.string.offline_decline
                        : R.string.offline_terminated);
            } else {
                actionText.setText(R.string.pay_card_read_error);

                if (delegate.hasValue(FlowKey.FCK_PAY_CARD_ERROR_TEXT))
                    hintText.setText(delegate.getInteger(FlowKey.FCK_PAY_CARD_ERROR_TEXT));
            }

            // Checked last, so an active device check overrides any hint set above.
            if(deviceCheckCount > 0)
                hintText.setText(R.string.pay_check_device);
        }

        /**
         * Shows the result animation and the server wait hint. Picks the title from `TRXTYPE`
         * alone, then disables the cancel button.
         */
        public final void showWaitingServer() {
            waitingFlag = true;
            resultImage.setVisibility(View.VISIBLE);
            resultAnim.start();

            if(TophApp.TRXTYPE == 30 || TophApp.TRXTYPE == 31)
                actionText.setText("Возврат платежа");
            if(TophApp.TRXTYPE == 20 || TophApp.TRXTYPE == 21)
                actionText.setText("Отмена платежа");
            if(TophApp.TRXTYPE < 20)
                actionText.setText(R.string.purchase_payment);

            hintText.setText(R.string.pay_wait_server);
            cancelButton.setEnabled(false);
        }

        /**
         * Resets the widgets for a server round trip: payment toolbar colors, back animation from
         * its start, empty progress, then the server wait view. Used by stages 5 to 8.
         */
        public final void resetToPay() {
            mvpActivity.hideKeyboard();
            repeatButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            if(deviceCheckCount > 0)
                --deviceCheckCount;

            if (deviceCheckCount > 0)
                hintText.setText(R.string.pay_check_device);
            else
                hintText.setText(R.string.pay_wait_title);

            updateAmountAndBrand();
            MenuIconAlpha alpha = new MenuIconAlpha();
            alpha.fifthIndex = 5;
            if(operationId == null) {
                alpha.fourthIndex = R.color.colorPrimaryDark;
            } else {
                alpha.fourthIndex = R.color.colorBlueDark;
            }
            navigator.configToolbar(alpha);
            cardImage.setImageDrawable(payBackAnim);
            payBackAnim.reset();
            waitProgress.setProgress(ZERO_INDEX);
            showWaitingServer();
        }

        /**
         * Changes the animation only when none is running, so a running one is not cut short. If
         * one is running, `run` later sees that `currentAnim` differs from `nextAnim` and starts
         * `nextAnim` then.
         */
        public final void showIdle() {
            if ((currentAnim == null) || !currentAnim.isRunning()) {
                cardImage.setImageDrawable(nextAnim);
                currentAnim = nextAnim;
                waitingFlag = false;
                timedOutFlag = false;
                currentAnim.start();

                resultAnim.stop();
                resultImage.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * A void or refund shows the amount as negative. Example: an amount of 1500 with
         * `operationId` set is formatted as -1500. An amount of 0 leaves the text as it was.
         */
        public final void updateAmountAndBrand()
        {
            delegate.getCurrentTransaction();
            DataEntities.Transaction transaction = (DataEntities.Transaction) AppUtils.copy(
                    delegate.getCurrentTransaction());

            if (amount != 0) {
                String amountStr;
                if(operationId == null)
                    amountStr = AppUtils.formatAmount(currency, amount);
                else
                    amountStr = AppUtils.formatAmount(currency, -amount);
                trxnTypeText.setText(amountStr);
            }
            DataEntities.MerchantInfo merchant = delegate.activationManager.terminalDetails.merchantInfo;
            if (merchant != null) {
                // Brand line is the brand name (empty if absent), plus a new line and the address
                // when there is one.
                String brandText = merchant.brandName;
                if (brandText == null) brandText = "";
                if (merchant.address != null)
                    brandText += "\n" + merchant.address;
                this.brandText.setText(brandText);
            }
        }

        /**
         * When the forward animation has just ended (`current` equals `next`), the loop animation
         * starts unless waiting or timed out. When the loop ends, the forward animation starts
         * again unless timed out, so the two alternate.
         */
        @Override
        public void run() {
            if ((currentAnim != null) && (nextAnim != null)) {
                if (currentAnim.equals(nextAnim)) {
                    if (!waitingFlag && !timedOutFlag) {
                        cardImage.setImageDrawable(currentAnim = loopAnim);
                        currentAnim.start();
                    }
                } else {
                    if (!timedOutFlag) {
                        cardImage.setImageDrawable(currentAnim = nextAnim);
                        currentAnim.start();
                    }
                }
            }

            // Restarting the result animation each time keeps it repeating while the result image
            // is visible.
            if(resultImage.getVisibility() == View.VISIBLE)
                resultAnim.start();
        }


    }
}
