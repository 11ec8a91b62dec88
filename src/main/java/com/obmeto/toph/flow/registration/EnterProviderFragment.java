/*
 * Fragment with one text field and one button that collects an email address or phone number, and
 * then the one-time code sent to it. The current RegistrationStage decides how the field behaves.
 * withStage sets the stage, and applyStage applies it either on onStart or at once if the fragment
 * is visible. The inner ViewHolder then swaps the hint, icon, input type, text watchers and
 * toolbar for that stage. Input is submitted by the button, the keyboard Done action, the OTP
 * watcher completing, or the SMS result launcher, and each of these sends it to the injected
 * presenter. The presenter in turn calls back getStage, wrongOtp and clearInput.
 */
package com.obmeto.toph.flow.registration;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import by.melrano.service.core.sms.SmsVerification;
import by.melrano.service.gms.sms.GoogleSmsVerification;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.R;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.OtpTextWatcher;
import com.obmeto.toph.utils.PhoneNumberFormat;
import com.obmeto.toph.utils.PhoneNumberFormatter;
import com.obmeto.toph.utils.StoredInputManager;

import dagger.android.support.AndroidSupportInjection;

import java.util.Objects;

import javax.inject.Inject;

public class EnterProviderFragment extends MvpFragment {

    private static final String TAG = EnterProviderFragment.class.getCanonicalName();
    @Inject
    EnterProviderPresenter enterProviderPresenter;
    @Inject
    ActivityWithToolbar activityWithToolbar;
    @Inject
    PhoneNumberFormat phoneNumberFormat;

    /**
     * Created in onCreateView and read by the result launcher's callback when a code arrives.
     */
    SmsVerification smsVerification;

    private ViewHolder viewHolder;
    /**
     * Must be set through withStage before onStart, because applyStage and both ViewHolder
     * handlers switch on it, and a switch on a null enum throws NullPointerException.
     */
    private RegistrationStage stage;

    public enum RegistrationStage {
        ENTER_EMAIL, ENTER_PHONE_NUMBER, ENTER_EMAIL_OTP, ENTER_PHONE_OTP
    }

    /**
     * Read by the presenter to choose how an HTTP error is handled.
     */
    public RegistrationStage getStage() {
        return stage;
    }

    /**
     * Registered in a field initializer so it exists at construction, before the fragment is
     * started, as the Activity Result API requires. The callback extracts the code, shows it in
     * the field and submits it straight to the presenter. If handleResult throws, nothing is
     * filled in or submitted.
     */
    ActivityResultLauncher<Intent> resultSmsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        try {
            String code = smsVerification.handleResult(result);
            viewHolder.tiEditTextValue.setText(code);
            enterProviderPresenter.confirmRegWithOtp(code);
        } catch (Exception e) {
        }


    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewHolder constructor reads phoneNumberFormat and the presenter, so injection in
        // onAttach must already have run.
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_input_provider, null));
        // Binds SMS verification to the launcher above and to this fragment's lifecycle.
        smsVerification = new GoogleSmsVerification(getActivity(),resultSmsLauncher,getLifecycle(),null);
        smsVerification.onCodeReceived("SBER-BANK");
        return viewHolder.getRootView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the fields marked @Inject (through the members injector) before onCreateView uses
        // them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the OTP watcher's ready flag, then applies the stage. For OTP stages this re-adds
        // the watcher that onStop removed.
        viewHolder.otpTextWatcher.setOtpReady(false);
        applyStage();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the OTP watcher while the fragment is stopped.
        viewHolder.onFragmentStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // commonDialogs is inherited from MvpFragment and filled by the members injector.
        commonDialogs.hideBusyDialog();
        // Lets the presenter release its pending request subscriptions.
        enterProviderPresenter.disposeAll();
    }

    /**
     * Chainable setter. If the fragment is already visible the stage is applied at once; otherwise
     * onStart applies it later.
     */
    public EnterProviderFragment withStage(RegistrationStage stage) {
        this.stage = stage;
        if (isVisible()) {
            applyStage();
        }
        return this;
    }

    /**
     * Maps each stage to exactly one ViewHolder configuration method.
     */
    private void applyStage() {
        switch (stage) {
            case ENTER_EMAIL: {
                viewHolder.applyEmail();
                break;
            }
            case ENTER_PHONE_NUMBER: {
                viewHolder.applyPhone();
                break;
            }
            case ENTER_EMAIL_OTP: {
                viewHolder.applyOtpEmail();
                break;
            }
            case ENTER_PHONE_OTP: {
                viewHolder.applyOtpPhone();
                break;
            }
        }
    }

    /**
     * Called by the presenter after certain HTTP errors in an OTP stage. It shows a snack bar and
     * puts the field into its error state.
     */
    public void wrongOtp() {
        showSnackBar(R.string.app_code_otp_wrong);
        viewHolder.wrongOtp();
    }

    /**
     * Called by the presenter after OTP confirmation succeeds, before the flow advances.
     */
    public void clearInput() {
        viewHolder.storedInputManager.clearInput();
    }

    /**
     * Holds the views, text watchers and toolbar config. A new instance is built on each
     * onCreateView.
     */
    private final class ViewHolder {
        final TextInputEditText tiEditTextValue;
        final TextInputLayout tiLayoutValue;
        final MaterialButton btSendRequest;
        final ImageView ivActType;
        /**
         * Attached only while the stage is ENTER_PHONE_NUMBER.
         */
        private TextWatcher phoneNumberTextWatcher;
        /**
         * Attached by the two OTP stage methods and detached in onStop.
         */
        private OtpTextWatcher otpTextWatcher;
        /**
         * A shared singleton that stays attached to the field for the holder's life. setMode
         * chooses which saved input getSavedInput returns.
         */
        private StoredInputManager storedInputManager;
        private final View rootView;
        /**
         * One reused config. Each apply method sets its own title before applyWindowConfig pushes
         * it to the activity.
         */
        private final WindowConfig windowConfig;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            tiEditTextValue = rootView.findViewById(R.id.tiEditTextValue);
            tiLayoutValue = rootView.findViewById(R.id.tiLayoutValue);
            btSendRequest = rootView.findViewById(R.id.btSendRequest);
            ivActType = rootView.findViewById(R.id.ivActType);
            windowConfig = new WindowConfig();
            windowConfig.setToolbarMode(ToolbarMode.HOME_MOVES_BACK)
                    .setToolbarBackgroundColorRes(R.color.colorPrimary);
            // Routes button taps through the same handler the keyboard Done action uses.
            setClickListener(btSendRequest, v -> buttonNextHandler(tiEditTextValue));

            phoneNumberTextWatcher = new PhoneNumberFormatter(phoneNumberFormat, tiEditTextValue);

            // OnOtpText submits a completed code and hides the keyboard. OnOtpReady shows the
            // button only when the watcher reports ready. OnOtpFirst clears the error state left
            // by wrongOtp.
            otpTextWatcher = new OtpTextWatcher(4, 6, new OtpTextWatcher.OnOtpTextListener() {
                @Override
                public void OnOtpText(String text) {
                    enterProviderPresenter.confirmRegWithOtp(text);
                    activityWithToolbar.hideKeyboard();
                }

                @Override
                public void OnOtpReady(boolean ready) {
                    btSendRequest.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void OnOtpFirst() {
                    disableError();
                }
            });

            // Added once here, not per stage, so every stage's typing reaches it.
            storedInputManager = StoredInputManager.getInstance();
            tiEditTextValue.addTextChangedListener(storedInputManager);

            // On Done, the email and phone stages always submit. OTP stages submit only if the
            // watcher accepts the text; otherwise returning true consumes the action, so nothing
            // is sent. Returning false leaves the default Done handling in place.
            tiEditTextValue.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    switch (stage) {
                        case ENTER_EMAIL:
                        case ENTER_PHONE_NUMBER: {
                            buttonNextHandler(v);
                            break;
                        }
                        case ENTER_EMAIL_OTP:
                        case ENTER_PHONE_OTP: {
                            if (otpTextWatcher.isValid(v.getText().toString())) {
                                buttonNextHandler(v);
                            } else {
                                return true;
                            }
                            break;
                        }
                    }
                }
                return false;
            });
        }

        /**
         * Reads the field text and dispatches it by stage, then hides the keyboard whatever the
         * stage. requireNonNull throws if the field has no text object.
         */
        private void buttonNextHandler(TextView editTextValue) {
            String enteredText = Objects.requireNonNull(editTextValue.getText()).toString();
            switch (stage) {
                case ENTER_EMAIL: {
                    enterProviderPresenter.requestOtpByEmail(enteredText);
                    break;
                }
                case ENTER_PHONE_NUMBER: {
                    // Strips the display formatting so the presenter can check the raw number
                    // against getPhoneLength.
                    String phone = phoneNumberFormat.unformat(enteredText);
                    enterProviderPresenter.requestOtpBySms(phone);
                    break;
                }
                case ENTER_EMAIL_OTP:
                case ENTER_PHONE_OTP: {
                    enterProviderPresenter.confirmRegWithOtp(enteredText);
                    break;
                }
            }
            activityWithToolbar.hideKeyboard();
        }


        /**
         * Clears any error and detaches both watchers, so phone formatting and OTP completion do
         * not act on email text. The field is then refilled with the input saved for EMAIL mode.
         */
        void applyEmail() {
            disableError();
            windowConfig.setToolbarTitleRes(R.string.set_email);
            tiLayoutValue.setHint(getString(R.string.your_email));
            ivActType.setImageResource(R.drawable.ic_email_address);
            ivActType.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
            btSendRequest.setVisibility(View.VISIBLE);
            btSendRequest.setText(R.string.confirm_email);
            tiEditTextValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            tiEditTextValue.setTransformationMethod(null);
            tiEditTextValue.removeTextChangedListener(phoneNumberTextWatcher);
            tiEditTextValue.removeTextChangedListener(otpTextWatcher);
            // The mode must be set before getSavedInput so the email entry is returned, not the
            // one from the previous stage.
            storedInputManager.setMode(StoredInputManager.Mode.EMAIL);
            String inputString = storedInputManager.getSavedInput();
            tiEditTextValue.setText(inputString);
            // Puts the caret after the restored text.
            tiEditTextValue.setSelection(inputString.length());
            applyWindowConfig();
        }

        void applyPhone() {
            disableError();
            windowConfig.setToolbarTitleRes(R.string.set_phone_num);
            tiLayoutValue.setHint(getString(R.string.your_phone_num));
            ivActType.setImageResource(R.drawable.ic_phone);
            ivActType.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
            btSendRequest.setVisibility(View.VISIBLE);
            tiEditTextValue.setInputType(InputType.TYPE_CLASS_PHONE);
            tiEditTextValue.setTransformationMethod(null);
            btSendRequest.setText(R.string.confirm_phone);
            // Removing the phone watcher first keeps it from being registered twice if applyPhone
            // runs again. It also means restoring the text below happens unformatted, because the
            // watcher is re-added only after setText.
            tiEditTextValue.removeTextChangedListener(otpTextWatcher);
            tiEditTextValue.removeTextChangedListener(phoneNumberTextWatcher);
            storedInputManager.setMode(StoredInputManager.Mode.PHONE);
            String inputString = storedInputManager.getSavedInput();
            // When nothing was saved, the field starts with the format's mandatory prefix and the
            // caret after it, so the user types only the rest.
            if (inputString.length() > 0) {
                tiEditTextValue.setText(inputString);
                tiEditTextValue.setSelection(inputString.length());
            } else {
                tiEditTextValue.setText(phoneNumberFormat.getMandatory());
                tiEditTextValue.setSelection(phoneNumberFormat.getMandatory().length());
            }
            tiEditTextValue.addTextChangedListener(phoneNumberTextWatcher);
            applyWindowConfig();
        }

        /**
         * Masks the field as a numeric password and hides the button until the OTP watcher reports
         * the code ready.
         */
        void applyOtpPhone() {
            windowConfig.setToolbarTitleRes(R.string.confirm_phone);
            tiLayoutValue.setHint(getString(R.string.code_from_phone));
            ivActType.setImageResource(R.drawable.ic_lock);
            ivActType.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
            btSendRequest.setVisibility(View.INVISIBLE);
            tiEditTextValue.removeTextChangedListener(phoneNumberTextWatcher);
            tiEditTextValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            tiEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The watcher is attached before the saved code is restored, so that text passes
            // through it.
            tiEditTextValue.addTextChangedListener(otpTextWatcher);
            storedInputManager.setMode(StoredInputManager.Mode.OTP_PHONE);
            String inputString = storedInputManager.getSavedInput();
            tiEditTextValue.setText(inputString);
            tiEditTextValue.setSelection(inputString.length());
            applyWindowConfig();
        }

        /**
         * Same setup as the phone OTP stage, with email-specific texts and the OTP_EMAIL
         * saved-input mode.
         */
        void applyOtpEmail() {
            windowConfig.setToolbarTitleRes(R.string.confirm_email);
            tiLayoutValue.setHint(getString(R.string.code_from_email));
            ivActType.setImageResource(R.drawable.ic_lock);
            ivActType.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
            tiEditTextValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            tiEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btSendRequest.setVisibility(View.INVISIBLE);
            tiEditTextValue.addTextChangedListener(otpTextWatcher);
            storedInputManager.setMode(StoredInputManager.Mode.OTP_EMAIL);
            String inputString = storedInputManager.getSavedInput();
            tiEditTextValue.setText(inputString);
            tiEditTextValue.setSelection(inputString.length());
            applyWindowConfig();
        }

        /**
         * Called last by each of the four apply methods: it pushes the toolbar config and opens
         * the keyboard on the field.
         */
        private void applyWindowConfig() {
            activityWithToolbar.configureWindow(windowConfig);
            activityWithToolbar.showKeyboard(tiEditTextValue);
        }

        /**
         * Shows the error on the layout, empties the field and tints the icon with the error
         * colour. Re-enabling the first-input listener means the next typed character fires
         * OnOtpFirst, which calls disableError.
         */
        private void wrongOtp() {
            tiLayoutValue.setError(getString(R.string.app_code_otp_wrong));
            tiLayoutValue.setErrorEnabled(true);
            tiEditTextValue.setText("");
            ivActType.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorError, null)));
            otpTextWatcher.enableFirstListener(true);
        }

        /**
         * Hides the layout's error and returns the icon tint to the primary colour.
         */
        private void disableError() {
            tiLayoutValue.setErrorEnabled(false);
            ivActType.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
        }

        private void onFragmentStop() {
            tiEditTextValue.removeTextChangedListener(otpTextWatcher);
        }
    }
}
