/*
 * Runs the screen where the user sets, confirms or enters the app PIN as a stage machine.
 * moveToStage or restoreStage stores a stage, and applyStage acts on it, both from onStart and
 * straight away when the fragment has a context. Each stage refreshes the hint, clears or locks
 * the PIN input, calls the presenter, or moves the flow controller. Digit presses store the
 * entered hash under the current flow step's key and call nextStep once the PIN view reports it is
 * complete. A successful biometric check skips typing by passing its secret to
 * presenter.confirmAttestation.
 */
package com.obmeto.toph.flow.appcode;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import by.melrano.biometric.BiometricAuthenticationCallback;
import by.melrano.core.extension.StringExtensionKt;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.GooglePlayProtectActionsView;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.BiometricLogin;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.security.AppCode;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.view.NumPad;
import com.obmeto.toph.view.PinTextView;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Экран ввода, установки и проверки кода приложения.
 */
public class AppCodeFragment extends MvpFragment implements GooglePlayProtectActionsView {
    private static final String TAG = AppCodeFragment.class.getCanonicalName();

    /**
     * Стадии ввода кода приложения.
     * ATT_INIT - Первоначальное значение
     * SECURITY_CHECK - проверка безопасности
     * установка кода: CODE_SET_1, CODE_SET_2
     * проверка кода:  CODE_CHECK, CODE_VERIFY
     */
    public enum AppCodeStage {
        ATT_INIT, SECURITY_CHECK,
        CODE_SET_1, CODE_SET_2,
        CODE_INPUT_OK, CODE_INPUT_INCORRECT,
        /**
         * WAIT_NETWORK only locks input. applyStage switches to it itself before a presenter
         * request, so a later onStart does not send the same request again.
         */
        CODE_CHECK, CODE_VERIFY, WAIT_NETWORK,
        ATT_MESSAGE,
        CODE_NOT_EQUALS, CODE_EQUALS,
        PRESENTER_ERROR,
        /**
         * Set only by restoreStage. When applied, it clears and unlocks input, then moves to the
         * remembered stage.
         */
        RESTORE_STAGE,
    }

    /**
     * Created in onViewCreated and also handed to the presenter. It is null before that, and
     * CODE_CHECK calls isActivate on it, so that stage needs the view to exist.
     */
    private BiometricLogin biometricLogin;

    /**
     * Passed to the PIN view's init in the ViewHolder constructor, so injection in onAttach must
     * happen before onCreateView.
     */
    @Inject
    public AppCode appCode;

    @Inject
    ActivityWithToolbar activityWithToolbar;

    @Inject
    public AppCodePresenter presenter;

    /**
     * Built once in onCreateView and kept, so its views and their listeners survive view
     * recreation.
     */
    private ViewHolder viewHolder;

    /**
     * Хранит текст подсказки к текущему PIN
     */
    private int appCodeTitleRes = 0;

    /**
     * Цвет подсказки к PIN-коду
     */
    private int appCodeTitleColorRes;

    /**
     * Хэш введённого кода в виде массива байт
     */
    private byte[] appCodeBytes = null;

    /**
     * Текущая стадия и стадия, к которой вернуться
     * при RESTORE_STAGE
     */
    private AppCodeStage stage, restoreStage;

    /**
     * Presenter teardown runs only here, so the presenter stays alive across stop/start cycles and
     * view recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.disposeAll();
    }

    @Override
    public void onStart() {
        // applyStage runs on every start, so the current stage is replayed when the user returns.
        // A stage set while the fragment had no context is first applied here.
        super.onStart();
        applyStage();
    }

    /**
     * Only records the stages and does not apply them. The next applyStage, for example from
     * onStart, runs RESTORE_STAGE and then moveToStage(keepStage).
     */
    public void restoreStage(AppCodeStage keepStage) {
        this.restoreStage = keepStage;
        this.stage = AppCodeStage.RESTORE_STAGE;
    }

    public void moveToStage(AppCodeStage newStage) {
        Log.d(TAG, "moveToStage: " + newStage);
        stage = newStage;
        // Without a context the stage is only stored, and onStart applies it later.
        if (getContext() != null) {
            applyStage();
        }
    }

    /**
     * Переключаемся на какой-либо экран в {@link #onStart()} или в {@link #moveToStage(AppCodeStage)}
     */
    private void applyStage() {
        // Both guards log with a fresh exception so the stack trace shows which caller reached
        // this point too early.
        if (getContext() == null) {
            Log.e(TAG, "applyStage: BUG. Context is null. This code should not be run", new Exception());
            return;
        }

        if (stage == null) {
            Log.e(TAG, "applyStage: BUG. Stage is null. This code should not be run", new Exception());
            return;
        }

        Log.d(TAG, "applyStage: " + stage);
        switch (stage) {
            //////////////////////////////////////////////////////////////////////////////////////////

            case ATT_INIT:
                // The numpad stays disabled until SECURITY_CHECK enables it and attaches the
                // listener.
                viewHolder.numPadView.setEnabled(false);
                updateView();
                presenter.attestationInit();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case SECURITY_CHECK:
                updateView();
                presenter.securityCheck();
                viewHolder.numPadView.setEnabled(true);
                // The listener is attached only here and in CODE_CHECK. CODE_SET_1 and CODE_SET_2
                // do not attach it themselves.
                viewHolder.numPadView.setNumPadButtonsClickListener(numPadButtonsClickListener);
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_SET_1:
                resetInputValue();
                commonDialogs.hideBusyDialog();
                updateView();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_SET_2:
                updateView();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_INPUT_INCORRECT:
                // updateHint has no case for this stage, so it keeps the previous hint text and
                // color and logs a warning. Only the typed digits are cleared.
                updateView();
                resetInputValue();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_INPUT_OK:
                // AppCode успешно введён. Переходим к следующему этапу
                toggleInput(false);
                // Input is locked with the animation before the flow moves on, so no further
                // digits are accepted during the transition.
                flowController.nextStep();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_CHECK:
                updateView();
                resetInputValue();

                viewHolder.numPadView.setExitVisibility(true);
                viewHolder.numPadView.setNumPadButtonsClickListener(numPadButtonsClickListener);

                commonDialogs.hideBusyDialog();
                // The prompt appears only when biometric login is active. Its success path is the
                // callback built in onViewCreated.
                if (biometricLogin.isActivate()) {
                    biometricLogin.authenticate(AppCodeFragment.this, null);
                }

                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_VERIFY:
                // проверяем введённый код
                appCodeBytes = null;
                // The hash stays in appCodeBytes after verification so that a later ATT_MESSAGE
                // can send it.
                appCodeBytes = viewHolder.appCodeView.getHash();
                // Switching to WAIT_NETWORK before the call means a presenter reply that moves the
                // stage is not overwritten afterwards. It also means a repeated onStart does not
                // verify twice.
                stage = AppCodeStage.WAIT_NETWORK;
                presenter.verifyCode(appCodeBytes);
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case ATT_MESSAGE:
                stage = AppCodeStage.WAIT_NETWORK;
                // Sends the hash kept by CODE_VERIFY and then drops it, so a second ATT_MESSAGE
                // without a new CODE_VERIFY sends null.
                presenter.confirmAttestation(appCodeBytes);
                appCodeBytes = null;
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_NOT_EQUALS:
                // при неудачном вводе второго кода надо заново вводить код с начала.
                resetInputValue();
                // Pressing the dialog button only calls nextStep. The flow controller decides
                // which step follows.
                commonDialogs.showErrorDialog(R.string.app_code_values_not_equal, null,
                        (dialog, which) -> flowController.nextStep());
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case CODE_EQUALS:
                presenter.codeEquals();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case PRESENTER_ERROR:
                // удаляем результат проверки длины и перезапускаем флоу
                flowController.deleteKey(FlowControllerKeys.FCK_APP_CODE_LEN_OK);
                // Input is unlocked before beginFlow, so the restarted flow starts with a working
                // numpad.
                toggleInput(true);
                flowController.beginFlow();
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case WAIT_NETWORK:
                toggleInput(false);
                break;

            //////////////////////////////////////////////////////////////////////////////////////////

            case RESTORE_STAGE:
                resetInputValue();
                toggleInput(true);
                // moveToStage re-enters applyStage with the remembered stage. If that stage is
                // null, the nested call logs and returns.
                moveToStage(restoreStage);
                break;
        }
    }

    /**
     * В зависимости от типа ввода пина меняет текст,
     * выдаваемый пользователю.
     */
    private void updateHint() {
        // Stages without a case leave both fields as they were. ATT_INIT and SECURITY_CHECK
        // replace only the text and keep the last color.
        switch (stage) {
            case ATT_INIT:
            case SECURITY_CHECK:
                appCodeTitleRes = R.string.empty;
                break;

            case CODE_SET_1:
                appCodeTitleColorRes = R.color.text_gray;
                appCodeTitleRes = R.string.app_code_title_set;
                break;

            case CODE_SET_2:
                appCodeTitleColorRes = R.color.repeat_app_code;
                appCodeTitleRes = R.string.app_code_title_confirm;
                break;

            case CODE_CHECK:
                appCodeTitleColorRes = R.color.text_gray;
                appCodeTitleRes = R.string.app_code_title_check;
                break;

            default:
                Log.w(TAG, "updateHint: unexpected stage: " + stage.toString(), new Exception());
                break;
        }
    }

    /**
     * Обновляем подсказку. Стираем введённый текст
     */
    private void updateView() {
        updateHint();
        // Zero means no resource has been chosen yet. The color starts at zero, so the layout's
        // own color stays until a set or check stage runs.
        if (appCodeTitleRes != 0) viewHolder.tvInputAppCodeHint.setText(getString(appCodeTitleRes));
        if (appCodeTitleColorRes != 0) viewHolder.tvInputAppCodeHint.setTextColor(ContextCompat.getColor(getContext(), appCodeTitleColorRes));
        // Every updateView call also clears the PIN view, so any stage that refreshes the hint
        // discards partial input.
        viewHolder.appCodeView.delete();
    }

    /**
     * Only logs. Nothing here changes the stage, so the flow waits for the presenter's next call.
     */
    public void onAttestationInitFinished(ApiEntities.AttestationResponse response) {
        Log.d(TAG, "onAttestationInitFinished: now wait for nonce");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here because onCreateView needs appCode and onStart needs the presenter.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // вью создаётся один раз, затем переиспользуется вьюха холдера
        if (viewHolder == null) viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_input_app_code, null));

        return viewHolder.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        biometricLogin = new BiometricLogin(getActivity(), new BiometricAuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(String secret) {
                // isActivate is checked again because the callback can fire after biometric login
                // was turned off.
                if (biometricLogin.isActivate()) {
                    viewHolder.appCodeView.getHash();

                    // The flow jumps straight to the step after PIN entry, bypassing the numpad
                    // path and its stored hashes.
                    flowController.setStep(MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION);

                    stage = AppCodeStage.WAIT_NETWORK;
                    toggleInput(false);
                    // The length flag is set to true as if a PIN of valid length had been typed,
                    // matching what onDigitPressed records.
                    flowController.setValue(FlowControllerKeys.FCK_APP_CODE_LEN_OK, true);

                    // The secret string is turned into bytes by decodeHex and sent in place of a
                    // typed PIN hash. Errors and failures below do nothing, so the user can still
                    // type the PIN.
                    presenter.confirmAttestation(StringExtensionKt.decodeHex(secret));
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString, boolean fatal) {
            }

            @Override
            public void onAuthenticationFailed() {
            }
        });
        presenter.setBiometricLogin(biometricLogin);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When consumeNfcTag returns true, the toolbar setup below is skipped for this resume.
        if (activityWithToolbar.consumeNfcTag()) {
            return;
        }

        WindowConfig windowConfig = new WindowConfig()
                .setToolbarTitleRes(R.string.app_code_app_auth_pin)
                .setToolbarMode(ToolbarMode.HOME_ABSENT);
        activityWithToolbar.configureWindow(windowConfig);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // ###########################################################################################
    // Вспомогательные методы
    // ###########################################################################################
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void toggleInput(boolean toggle) {
        // True stops the animation and enables the numpad; false does the reverse. The presenter
        // reaches this through toggleAbilityToControl.
        if (toggle) {
            // стопаем анимацию
            viewHolder.appCodeView.stopAnimation();

            // Включаем обратно кнопку
            viewHolder.numPadView.setEnabled(true);
        } else {
            // запускаем анимацию
            viewHolder.appCodeView.startAnimation();

            // Выключаем кнопки
            viewHolder.numPadView.setEnabled(false);
        }
    }

    public void resetInputValue() {
        // The del key is hidden together with the clear, matching an empty PIN.
        viewHolder.appCodeView.delete();
        viewHolder.numPadView.setDelVisibility(false);
    }

    /**
     * Двигаем машину состояний
     */
    private final NumPad.NumPadButtonsClickListener numPadButtonsClickListener = new NumPad.NumPadButtonsClickListener() {
        @Override
        public void onDigitPressed(String digit) {
            viewHolder.numPadView.setDelVisibility(true);
            try {
                // Only a return value of 5 acts. Any other value just leaves the digit in the
                // view.
                int code = viewHolder.appCodeView.add(digit.charAt(0));
                // переходим дальше, когда add вернул 5
                if (code == 5) {
                    // The length flag is written on each completion, and PRESENTER_ERROR deletes
                    // it before restarting.
                    flowController.setValue(FlowControllerKeys.FCK_APP_CODE_LEN_OK, viewHolder.appCodeView.isPinLengthCorrect());

                    // сохраняем хэш введённого кода для текущего шага
                    if (flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_INPUT_1) {
                        flowController.setValue(FlowControllerKeys.FCK_APP_CODE_INPUT_1, viewHolder.appCodeView.getHash());
                    }

                    // Only the two set steps store a hash. On other steps nextStep is called
                    // without storing, and CODE_VERIFY reads the hash from the view itself.
                    if (flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_INPUT_2) {
                        flowController.setValue(FlowControllerKeys.FCK_APP_CODE_INPUT_2, viewHolder.appCodeView.getHash());
                    }

                    flowController.nextStep();
                }
            } catch (NullPointerException ex) {
                // A NullPointerException while adding or storing the digit is passed to onWipe,
                // wrapped in OnWipeException with the same message.
                activityWithToolbar.onWipe(new OnWipeException(ex.getMessage()));
            }
        }

        @Override
        public void onDelPressed() {
            viewHolder.appCodeView.delete();

            // The del key is hidden after one delete call, regardless of what remains in the view.
            viewHolder.numPadView.setDelVisibility(false);
        }

        @Override
        public void onExitPressed() {
            // Positive shows the busy dialog and deletes the activation with a logged-off
            // exception. Negative does nothing, and any other button throws.
            commonDialogs.showAskLogoutAppDialog((dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        commonDialogs.showBusyDialog();
                        presenter.deleteActivation(new LibraryException(LibraryException.LibraryExceptionCode.EXC_LOGGED_OFF));
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
            });
        }
    };
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // ###########################################################################################
    // Интерфейс View
    // ###########################################################################################
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void showAskEnableVerifyAppDialog() {
        activityWithToolbar.commonDialogs.showAskEnableVerifyAppDialog((dialog, which) -> {
            // Only the positive button reaches the presenter; dismissing the dialog or pressing
            // another button does nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) presenter.onUserConfirmEnableVerify();
        });
    }

    @Override
    public void showError(int resId, Object ... args) {
        // args fill the resource's format placeholders before the text is shown.
        commonDialogs.showErrorDialog(getString(resId, args));
    }

    public void finishSet() {
        presenter.getActiveTerminal();
    }

    public void finishCheck() {
        presenter.isTerminalActivated();
    }

    public void showExitButton() {
        viewHolder.numPadView.setExitVisibility(true);
    }

    public void hideExitButton() {
        viewHolder.numPadView.setExitVisibility(false);
    }

    @Override
    public void showExitDialog(int header, int message) {
        // Every button of this dialog exits the app.
        commonDialogs.showExitDialog(header, message, (dialog, which) -> {
            activityWithToolbar.exitApp();
        });
    }

    @Override
    public void toggleAbilityToControl(boolean toggle) {
        toggleInput(toggle);
    }

    public void onAttestationResponseReceived(String attestationResponse) {
        presenter.onAttestationResponseReceived(attestationResponse);
    }

    /**
     * Holds the screen's views. Its constructor prepares the PIN view with the injected appCode
     * and starts the numpad disabled with exit and del hidden.
     */
    private final class ViewHolder {
        private final View rootView;

        final TextView tvInputAppCodeHint;
        final NumPad numPadView;
        final PinTextView appCodeView;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View rootView) {
            this.rootView = rootView;

            numPadView = rootView.findViewById(R.id.numpad);
            appCodeView = rootView.findViewById(R.id.editAppCode);
            // appCode must already be injected here, so this must run after onAttach.
            appCodeView.init(appCode);

            tvInputAppCodeHint = rootView.findViewById(R.id.tvInputAppCodeHint);

            numPadView.setExitVisibility(false);
            numPadView.setDelVisibility(false);
            // Stays disabled until ATT_INIT's successor or RESTORE_STAGE enables it.
            numPadView.setEnabled(false);
        }
    }
}
