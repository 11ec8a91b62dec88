/*
 * Shows the app-code PIN screen, made of a number pad, a PIN field and a hint line, and drives it
 * through numbered stages. moveToStage stores a stage and runs applyStage at once when the
 * fragment has a context. onStart runs it again, so a stage set while detached is applied later.
 * applyStage branches on PaymentTypeMapper.ordinal(stage) and starts presenter6 work: the
 * attestation fetch chain, the device check chain, the biometric prompt and hash confirmation.
 * Digits from the number pad fill the PIN field and call delegate.nextStep once its length is
 * correct, and the flow then chooses the next stage. A successful biometric result is turned from
 * hex into bytes and confirmed through presenter6.
 */
package app.appcode.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.biometric.PlainAuthCallback;
import checks.DeviceChecker;
import com.obmeto.toph.api.MultiStepMapper;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.AppCode;
import com.obmeto.toph.view.NumPad;
import com.obmeto.toph.view.PinTextView;
import compat.ThemeColors;
import mapping.PaymentTypeMapper;
import app.flow.callbacks.CommonDialogs;
import app.flow.callbacks.FlowKey;
import app.flow.callbacks.ViewCallbacks;
import dagger.android.support.AndroidSupportInjection;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import ui.menu.MenuIconAlpha;
import names.EnumNames;
import navigation.DialogClickListener;
import navigation.Screen;
import prompt.PromptParams;
import app.security.RuntimeMonitor;
import ru.melrano.taponphone.R;
import app.util2.ActivationManager;
import app.util2.BiometricManager;
import app.ui.BaseFragment;

public class AppCodeFragment extends BaseFragment implements ViewCallbacks {

    public static final int NO_ERROR_CODE = 0;

    public AppCodeAttestPresenter presenter6;
    public AppCode securityHelper;

    public ActivityWithToolbar toolbarActivity;
    public BiometricManager biometricHelper;
    /**
     * A value of 0 means unset. updateHint only applies values that are not 0. These values are
     * not reset between calls, so a stage that changes only the title keeps the last colour.
     */
    public int hintTitle = 0;
    public int hintColor;

    /**
     * 0 means no stage: applyStage logs and returns. applyStage and updateHint branch on
     * PaymentTypeMapper.ordinal(stage), so their case labels are ordinals, not the raw values passed to
     * moveToStage.
     */
    public int stage;
    /**
     * The stage applied by the applyStage branch that clears the PIN and calls
     * moveToStage(requestedStage). The flow's onFlowStart sets it.
     */
    public int requestedStage;
    /**
     * The PIN hash captured in one stage and consumed by confirmAttestation in a later one. It is
     * set to null after use.
     */
    public byte[] pendingHash = null;
    public InputViews viewHolder;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run before onCreateView, because InputViews reads the injected
        // securityHelper when it is built.
        AndroidSupportInjection.inject(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view holder is kept across view recreations, so the layout is inflated and the PIN
        // field initialised only once for each fragment instance.
        if (viewHolder == null) {
            View root = inflater.inflate(R.layout.fragment_input_app_code, null);
            viewHolder = new InputViews(root);
        }

        return this.viewHolder.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter6.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Once the activity reports that the toolbar is configured, later resumes leave it
        // unchanged.
        if (toolbarActivity.isToolbarConfigured()) {
            return;
        }
        int toolbarMode = 4;
        int headerStringId = R.string.app_code_app_auth_pin;

        MenuIconAlpha menu = new MenuIconAlpha();
        menu.sixthIndex = headerStringId;
        menu.fifthIndex = toolbarMode;

        toolbarActivity.configToolbar(menu);
    }

    @Override
    public final void onStart() {
        super.onStart();
        applyStage();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The same manager is kept in biometricHelper for the stage-6 prompt and given to
        // presenter6 below.
        BiometricManager manager = biometricHelper = new BiometricManager(getActivity(), new AuthCallback() {
            @Override
            public final void onSuccess(String result) {
                // The callback acts only while biometrics are enabled. It sets the stage field to
                // 9 directly without applying it, disables input, and sets the length flag that
                // the flow checks before verification.
                if (biometricHelper.isEnabled()) {
                    viewHolder.pinView.getHash();
                    delegate.state = Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION;
                    stage = 9;
                    setInputEnabled(false);
                    delegate.putBoolean(FlowKey.FCK_APP_CODE_LEN_OK, Boolean.TRUE);

                    // hex string to bytes; an odd length gives an empty array
                    byte[] bs;
                    if (result.length() % 2 != 0) {
                        bs = new byte[0];
                    } else {
                        // With even length the loop always takes two characters at a time. For
                        // example, "0aff" gives chunks "0a" and "ff", which become the bytes 10
                        // and -1, since 0xff cast to byte is -1. A chunk that is not hex makes
                        // Integer.parseInt throw NumberFormatException.
                        byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
                        String hex = new String(bytes, StandardCharsets.UTF_8);
                        int length = hex.length();
                        ArrayList<String> chunks = new ArrayList<>(length / 2 + (length % 2 == 0 ? 0 : 1));
                        int next;
                        for (int start = 0; start >= 0 && start < length; start = next) {
                            next = start + 2;
                            chunks.add(hex.subSequence(start, next >= 0 && next <= length ? next : length).toString());
                        }
                        ArrayList<Byte> values = new ArrayList<>(chunks.size());
                        for (String chunk : chunks) {
                            values.add((byte) Integer.parseInt(chunk, 16));
                        }
                        bs = new byte[values.size()];
                        int i = 0;
                        Iterator<Byte> iterator = values.iterator();
                        while (iterator.hasNext()) {
                            bs[i] = iterator.next();
                            i++;
                        }
                    }
                    presenter6.confirmAttestation(bs);
                }
            }

            @Override
            public final void onError() {}

            @Override
            public final void onFailed() {}
        });

        presenter6.biometricManager = manager;
    }

    @Override
    public final void showStatus(int errorTitle, int errorMessage) {
        CommonDialogs dialogs = presenter;
        // The dialog texts are resolved through the presenter's activity context, not through this
        // fragment.
        ErrorDialogListener dialogListener = new ErrorDialogListener(this, 0);
        Context context = dialogs.activity;
        dialogs.showExitDialog(context.getString(errorTitle), context.getString(errorMessage), dialogListener);
    }

    @Override
    public final void showMessage(Object... errors) {
        // The error arguments are passed as format arguments of the launcher_safetynet_error
        // string.
        String message = getString(R.string.launcher_safetynet_error, errors);
        presenter.showErrorDialog(message, null, null);
    }

    public final void applyStage() {
        // With getContext() null the stage is kept but not applied. onStart() applies it again later.
        if (getContext() == null) {
            Log.e("ie.d", "applyStage: BUG. Context is null. This code should not be run", new Exception());
            return;
        }
        int stage = this.stage;
        if (stage == 0) {
            Log.e("ie.d", "applyStage: BUG. Stage is null. This code should not be run", new Exception());
            return;
        }

        Log.d("ie.d", "applyStage: ".concat(EnumNames.nameOf(stage)));

        NumPad.NumPadButtonsClickListener listener = numPadListener;
        // For example, moveToStage(v) ends up here with PaymentTypeMapper.ordinal(v) as the case.
        // Some branches set the stage field or call moveToStage again, so one call can trigger a
        // further stage.
        switch (PaymentTypeMapper.ordinal(this.stage)) {
            case 0: {
                viewHolder.numPad.setEnabled(false);
                updateHint();
                AppCodeAttestPresenter attestPresenter = this.presenter6;
                AppCodeFragment view = attestPresenter.view;
                // The presenter's view is unbound, and the RuntimeMonitor poller subscription is
                // disposed, before the attestation chain starts. The class lock guards the
                // instance read, then the monitor and then its poller are locked in that order.
                view.unbindPresenter();
                view.viewHolder.numPad.setExitVisibility(false);
                RuntimeMonitor dispatcher;
                synchronized (RuntimeMonitor.class) {
                    dispatcher = RuntimeMonitor.instance;
                }
                synchronized (dispatcher) {
                    RuntimeMonitor.Poller holder = dispatcher.poller;
                    synchronized (holder) {
                        Disposable disposable = holder.subscription;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        holder.subscription = null;
                    }
                }
                Single single = attestPresenter.attestationClient.fetch();
                ActivationManager activationManager = attestPresenter.attestationRepo;
                // The chain runs on the io scheduler and delivers on the main thread. On success
                // StateConsumer kind 1 hides the busy dialog, takes FCK_APP_CODE_INPUT_1 from the
                // flow and calls nextStep.
                attestPresenter.addSubscription(single.flatMapObservable(new ActivationMapper(activationManager, 0))
                        .switchMap(new AttestSwitchMapper(attestPresenter, 0))
                        .flatMap(new AttestFlatMapper(attestPresenter, 0))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StateConsumer(attestPresenter, 1), new StepErrorConsumer(attestPresenter, 2)));
                break;
            }
            case 1: {
                updateHint();
                AppCodeAttestPresenter attestPresenter = this.presenter6;
                FragmentActivity activity = attestPresenter.view.getActivity();
                DeviceChecker checker = attestPresenter.deviceChecker;
                // The device check runs asynchronously on the io scheduler. The number pad below
                // is enabled at once and does not wait for the check.
                attestPresenter.addSubscription(checker.check(activity).switchMap(new CheckMapper(checker, 0))
                        .switchMap(new MultiStepMapper(attestPresenter, 2))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StepErrorConsumer(attestPresenter, 3), new AttestConsumer(attestPresenter, 1)));
                viewHolder.numPad.setEnabled(true);
                viewHolder.numPad.setNumPadButtonsClickListener(listener);
                break;
            }
            case 2:
                clearPin();
                presenter.hideBusyDialog();
                updateHint();
                break;
            case 3:
                updateHint();
                break;
            case 4:
                // Input is disabled and the flow is asked for its next step, so the flow chooses
                // what follows.
                setInputEnabled(false);
                delegate.nextStep();
                break;
            case 5:
                updateHint();
                clearPin();
                break;
            case 6: {
                updateHint();
                clearPin();
                viewHolder.numPad.setExitVisibility(true);
                viewHolder.numPad.setNumPadButtonsClickListener(listener);
                presenter.hideBusyDialog();
                // When the crypto object is null, the prompt is skipped and the PIN screen stays
                // in use.
                if (biometricHelper.isEnabled()) {
                    BiometricManager manager = biometricHelper;
                    if (!manager.isEnabled()) {
                        break;
                    }
                    PromptParams params = manager.getPromptParams();
                    BiometricAuthenticator authenticator = manager.authenticator;
                    BiometricPrompt prompt = new BiometricPrompt(this, new PlainAuthCallback(authenticator));
                    try {
                        BiometricPrompt.CryptoObject cryptoObject = authenticator.cryptoFactory.create(true);
                        if (cryptoObject != null) {
                            prompt.authenticate(BiometricAuthenticator.buildPromptInfo(params), cryptoObject);
                        }
                    } catch (Throwable ignored) {
                        // prompt is not shown when the crypto object cannot be created
                    }
                }
                break;
            }
            case 7: {
                pendingHash = null;
                // The hash is read from the PIN field and kept in pendingHash. The stage field is
                // set to 9 without being applied.
                pendingHash = viewHolder.pinView.getHash();
                this.stage = 9;
                AppCodeAttestPresenter attestPresenter = this.presenter6;
                // A single TRUE is emitted on io and delivered on the main thread to
                // AttestConsumer. Errors go to ReattestConsumer kind 1, which calls
                // presenter.handleError.
                attestPresenter.addSubscription(Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AttestConsumer(attestPresenter, 0), new ReattestConsumer(attestPresenter, 1)));
                break;
            }
            case 8:
                setInputEnabled(false);
                break;
            case 9:
                this.stage = 9;
                // The hash stored by an earlier stage is confirmed and then set to null. With no
                // stored hash, null is passed on.
                presenter6.confirmAttestation(pendingHash);
                pendingHash = null;
                break;
            case 10:
                clearPin();
                // The PIN is cleared before the mismatch dialog appears. The dialog's click is
                // handled by DialogClickListener action 1.
                presenter.showErrorDialogRes(R.string.app_code_values_not_equal, null, new DialogClickListener(this, 1));
                break;
            case 11: {
                AppCodeAttestPresenter attestPresenter = this.presenter6;
                attestPresenter.view.setInputEnabled(false);
                FlowKey key = FlowKey.FCK_APP_CODE_INPUT_1;
                // The value stored under FCK_APP_CODE_INPUT_1 in the flow is the one confirmed,
                // not the value shown in the PIN field.
                attestPresenter.confirmAttestation(attestPresenter.state.takeValue(key));
                break;
            }
            case 12:
                // The length flag is removed so that the flow's verification branch cannot be
                // taken until a new PIN of correct length sets it again. markFinished then
                // restarts the flow.
                delegate.removeValue(FlowKey.FCK_APP_CODE_LEN_OK);
                setInputEnabled(true);
                delegate.markFinished();
                break;
            case 13:
                clearPin();
                setInputEnabled(true);
                // This recurses through applyStage, because moveToStage applies at once while a
                // context exists.
                moveToStage(requestedStage);
                break;
            default:
                break;
        }
    }

    public final void moveToStage(int stage) {
        Log.d("ie.d", "moveToStage: ".concat(EnumNames.nameOf(stage)));
        // The stage is stored even when the fragment has no context. onStart later applies it
        // through applyStage.
        this.stage = stage;
        if (getContext() != null) {
            applyStage();
        }
    }

    public final NumPad.NumPadButtonsClickListener numPadListener = new NumPad.NumPadButtonsClickListener() {
        @Override
        public void onDigitPressed(String digit) {
            viewHolder.pinView.addDigit(digit.charAt(0));

            // The delete key is shown only while at least one digit has been entered.
            viewHolder.numPad.setDelVisibility(viewHolder.pinView.enteredCount > 0);

            // The flow advances when isPinLengthCorrect reports true after a digit is
            // added.
            if (viewHolder.pinView.isPinLengthCorrect()) {
                delegate.nextStep();
            }
        }

        @Override
        public void onDelPressed() {
            // Delete does not remove a digit here. It hands control to the delegate's fallback.
            delegate.fallback();
        }

        @Override
        public void onExitPressed() {
            showStatus(R.string.err_android_pin_exact_title, R.string.err_android_pin_exact__message);
        }
    };

    public final void clearPin() {
        PinTextView pinView = viewHolder.pinView;
        // The digit count and the stored PIN are reset only when something was entered. The
        // display is refreshed and the delete key hidden every time.
        if (pinView.enteredCount > 0) {
            pinView.enteredCount = 0;
            pinView.pinState.clearPin();
        }
        pinView.refreshDisplay();

        viewHolder.numPad.setDelVisibility(false);
    }

    public final void setInputEnabled(boolean enable) {
        // Enabling only stops a running animation, and does not start
        // a new one.
        if (enable) {
            PinTextView pinView = viewHolder.pinView;
            Disposable animation = pinView.disposable;
            if (animation != null && !animation.isDisposed()) {
                pinView.stopAnimation();
            }
            viewHolder.numPad.setEnabled(true);
        } else {
            // Any running animation is stopped before a new one starts, so repeated disables leave
            // a single timer running.
            PinTextView pinView = viewHolder.pinView;
            Disposable animation = pinView.disposable;
            if (animation != null && !animation.isDisposed()) {
                pinView.stopAnimation();
            }
            // While input is disabled, a repeating 200 ms timer animates pinView on
            // the main thread until the next setInputEnabled disposes it.
            pinView.startAnimation();
            viewHolder.numPad.setEnabled(false);
        }
    }

    public final void updateHint() {
        switch (PaymentTypeMapper.ordinal(stage)) {
            case 0:
            // Ordinals 0 and 1 set an empty title but leave hintColor as it was.
            case 1: {
                hintTitle = R.string.empty;
                break;
            }
            case 2:
                hintColor = R.color.text_gray;
                hintTitle = R.string.app_code_title_set;
                break;
            case 3: {
                hintColor = R.color.repeat_app_code;
                hintTitle = R.string.app_code_title_confirm;
                break;
            }
            case 6: {
                hintColor = R.color.text_gray;
                hintTitle = R.string.app_code_title_check;
                break;
            }
            default:
                // For any other ordinal, both the title and the colour keep their previous values,
                // and the hint is still reapplied below.
                Log.w("ie.d", "updateHint: unexpected stage: ".concat(EnumNames.labelOf(stage)), new Exception());
        }

        if (hintTitle != 0) viewHolder.hintView.setText(getString(hintTitle));
        if (hintColor != 0) {
            TextView hintView = viewHolder.hintView;
            hintView.setTextColor(ThemeColors.Lookup.getColor(getContext(), hintColor));
        }

        // Like clearPin, this resets the entered digits, but it leaves the delete key's visibility
        // unchanged.
        PinTextView pinView = viewHolder.pinView;
        if (pinView.enteredCount > 0) {
            pinView.enteredCount = 0;
            pinView.pinState.clearPin();
        }
        pinView.refreshDisplay();
    }

    @Override
    public final void hideProgress() {
        // Ending progress re-enables input and stops any running PIN animation.
        setInputEnabled(true);
    }

    @Override
    public final void dismiss() {
        // DialogActionListener action 0 calls presenter6.proceed only when the positive button is
        // pressed.
        DialogActionListener listener = new DialogActionListener(this, 0);

        toolbarActivity.dialogManager.showAskEnableVerifyAppDialog(listener);
    }

    /**
     * Holds the inflated view and its three child views. It is an inner class so that it can read
     * securityHelper when it initialises the PIN field.
     */
    public final class InputViews {

        public final View root;
        public final NumPad numPad;
        public final PinTextView pinView;
        public final TextView hintView;

        public InputViews(View root) {
            this.root = root;

            this.numPad = (NumPad) root.findViewById(R.id.numpad);
            this.pinView = (PinTextView) root.findViewById(R.id.editAppCode);
            this.pinView.init(securityHelper);
            this.hintView = (TextView) root.findViewById(R.id.tvInputAppCodeHint);

            // The pad starts disabled, with its exit and delete keys hidden. Later stages enable
            // it and show the keys.
            numPad.setExitVisibility(false);
            numPad.setDelVisibility(false);
            numPad.setEnabled(false);
        }
    }
}
