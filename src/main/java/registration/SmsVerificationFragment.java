/*
 * Runs a registration form that first asks for an email address or phone number and then for the
 * confirmation code sent to it; the mode comes from verificationType through PaymentTypeMapper.
 * onCreateView gets an SMS verification service, preferring Google services and falling back to
 * Huawei, and throws if neither is available. updateUi reshapes one input field, with its
 * watchers, icon, button and toolbar settings, for the current mode; onResume and
 * setVerificationType both run it. The Done key hands the text to FormViews.onSubmit, which
 * validates it and starts presenter requests as Rx subscriptions that onDestroy clears.
 */
package registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;

import app.adapters.ListenerAdapter;

import by.melrano.service.core.sms.SmsVerification;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.api.MultiStepMapper2;
import com.obmeto.toph.flow.payment.PaymentAction;
import com.obmeto.toph.flow.payment.SwitchFunction;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.utils.ModeTextWatcher;
import com.obmeto.toph.utils.PhoneNumberWatcher;
import com.obmeto.toph.utils.OtpTextWatcher;
import com.obmeto.toph.utils.SecureValueStore;
import com.obmeto.toph.utils.AppUtils;

import dagger.android.support.AndroidSupportInjection;
import crash.GoogleServicesHelper;
import by.melrano.service.gms.sms.GoogleSmsVerification;
import hms.HuaweiServicesHelper;
import by.melrano.service.hms.sms.HuaweiSmsVerification;
import app.flow.callbacks.ViewClickListener;
import mapping.PaymentTypeMapper;
import ui.menu.MenuIconAlpha;
import ru.melrano.taponphone.R;
import app.safety.rx.AppServices;
import app.security.SmsVerificationHelper;
import app.setup.SmsVerificationLauncher;
import app.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public class SmsVerificationFragment extends BaseFragment {

    public static final int DEFAULT_STATE = 0;
    /**
     * Registered in the constructor and handed to SmsVerificationHelper, whose launcher passes it
     * on to the verification service it creates.
     */
    public final ActivityResultLauncher<Intent> activityLauncher;
    public SmsVerification smsVerification;
    /**
     * Used by PhoneNumberWatcher for the phone field and, in onSubmit, to encrypt the phone number
     * before its length is checked and it is sent.
     */
    public SecureValueStore phoneFormatter;
    public RegistrationPresenter registrationPresenter;
    public ActivityWithToolbar toolbar;
    public FormViews views;
    /**
     * Raw value that PaymentTypeMapper.map turns into a mode from 0 to 3. Set it through
     * setVerificationType, so a resumed form is rebuilt straight away.
     */
    public int verificationType;

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FormViews reads the injected phoneFormatter while it is built, so injection in onAttach
        // must already have run.
        views = new FormViews(inflater.inflate(R.layout.fragment_input_provider, null));
        SmsVerificationHelper smsVerificationHelper = new SmsVerificationHelper(requireActivity(), activityLauncher);
        // The first delegated property is used only to name it in the exception thrown when no
        // verification service can be obtained.
        KProperty<Object>[] properties = SmsVerificationHelper.DELEGATED_PROPERTIES;
        KCallable property = properties[0];
        SmsVerificationLauncher smsVerificationLauncher = smsVerificationHelper.smsPresenter;
        // Google services are preferred; Huawei services are the fallback
        if (smsVerificationLauncher.verification == null) {
            ComponentActivity activity = smsVerificationLauncher.activity;
            boolean available = false;
            // The Google helper is kept in a static field. It is created once on first use and
            // then reused by later fragments.
            if (GoogleServicesHelper.sharedInstance == null) {
                GoogleServicesHelper.sharedInstance = new GoogleServicesHelper(activity);
            }
            GoogleServicesHelper sharedInstance = GoogleServicesHelper.sharedInstance;
            if (sharedInstance != null && sharedInstance.isAvailable()) {
                available = true;
            }
            Lifecycle lifecycle = smsVerificationLauncher.lifecycle;
            ActivityResultLauncher<Intent> activityResultLauncher = smsVerificationLauncher.resultLauncher;
            if (available) {
                smsVerificationLauncher.verification = new GoogleSmsVerification(activity, activityResultLauncher, lifecycle, null);
            } else {
                // The Huawei helper is created and checked only when Google services were found
                // unavailable. If it is unavailable too, verification stays null.
                if (HuaweiServicesHelper.instance == null) {
                    HuaweiServicesHelper.instance = new HuaweiServicesHelper(activity);
                }
                HuaweiServicesHelper huaweiServicesHelper = HuaweiServicesHelper.instance;
                if ((huaweiServicesHelper != null && huaweiServicesHelper.isAvailable())) {
                    smsVerificationLauncher.verification = new HuaweiSmsVerification(activity, activityResultLauncher, lifecycle, null);
                }
            }
        }
        // Either a verification the launcher already held, in which case the lookup above was
        // skipped, or the one just created. It is null only when neither service was available.
        SmsVerification smsVerification = smsVerificationLauncher.verification;
        if (smsVerification != null) {
            this.smsVerification = smsVerification;
            // onCodeReceived is called at once, with a fixed sender string, before the view is
            // returned.
            smsVerification.onCodeReceived("ACME-SENDER");
            return this.views.root;
        }
        // Reached only when neither Google nor Huawei services are available, so the fragment
        // never shows its view in that case.
        throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first-character hint is turned off on every call, before updateUi() rebuilds the
        // form for the current mode.
        views.textWatcher.enableFirstListener(false);
        updateUi();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The code watcher is detached while the fragment is paused; updateUi attaches it again on
        // resume in the two code modes.
        FormViews viewHolder = views;
        viewHolder.codeInput.removeTextChangedListener(viewHolder.textWatcher);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The registration presenter's subscriptions, including the requests started in onSubmit,
        // are cleared so they do not outlive the fragment.
        presenter.dismissAll();
        registrationPresenter.clearSubscriptions();
    }

    // modes: 0 email input, 1 phone input, 2 code sent by email, 3 code sent by phone
    public final void updateUi() {
        // Each branch sets the toolbar string, hint, icon, button, input type and watchers. It
        // then puts back the text the shared formatter holds for that mode and ends in
        // showKeyboard, which also applies the toolbar settings.
        int adjusted = PaymentTypeMapper.map(this.verificationType);
        if (adjusted != 0) {
            if (adjusted != 1) {
                if (adjusted != 2) {
                    if (adjusted == 3) {
                        views.toolbarSettings.sixthIndex = R.string.confirm_phone;
                        views.inputLayout.setHint(getString(R.string.code_from_phone));
                        views.iconView.setImageResource(R.drawable.ic_lock);
                        views.iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
                        views.sendButton.setVisibility(View.INVISIBLE);
                        TextInputEditText editText = views.codeInput;
                        editText.removeTextChangedListener(views.phoneWatcher);
                        // 130 is the number input class combined with the password variation, so
                        // the code is typed on a numeric pad and shown masked.
                        editText.setInputType(130);
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editText.addTextChangedListener(views.textWatcher);
                        // setMode must come before currentText, because the text put back into the
                        // field is read for the mode just set. The caret is then placed at its
                        // end.
                        views.formatter.setMode(4);
                        String value = views.formatter.currentText();
                        editText.setText(value);
                        editText.setSelection(value.length());
                        views.showKeyboard();
                        return;
                    }
                    // Any other mode returns here and leaves the form as it was.
                    return;
                }
                views.toolbarSettings.sixthIndex = R.string.confirm_email;
                views.inputLayout.setHint(getString(R.string.code_from_email));
                views.iconView.setImageResource(R.drawable.ic_lock);
                views.iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
                TextInputEditText editText = views.codeInput;
                editText.setInputType(130);
                views.codeInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                views.sendButton.setVisibility(View.INVISIBLE);
                views.codeInput.addTextChangedListener(views.textWatcher);
                views.formatter.setMode(3);
                String value = views.formatter.currentText();
                views.codeInput.setText(value);
                views.codeInput.setSelection(value.length());
                views.showKeyboard();
                return;
            }
            // Input modes clear any earlier error first, so a marked error does not carry over
            // when switching back from a code mode.
            views.clearError();
            views.toolbarSettings.sixthIndex = R.string.set_phone_num;
            views.inputLayout.setHint(getString(R.string.your_phone_num));
            views.iconView.setImageResource(R.drawable.ic_phone);
            views.iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
            MaterialButton materialButton = views.sendButton;
            materialButton.setVisibility(View.VISIBLE);
            TextInputEditText editText = views.codeInput;
            // Input type 3 is the phone class. The masking set by the code modes is removed here.
            editText.setInputType(3);
            editText.setTransformationMethod(null);
            materialButton.setText(R.string.confirm_phone);
            // Both watchers are removed before the text is set, so setText does not run the phone
            // watcher on the restored value. The phone watcher is added back only after the text
            // and caret are in place.
            editText.removeTextChangedListener(views.textWatcher);
            editText.removeTextChangedListener(views.phoneWatcher);
            views.formatter.setMode(2);
            String value = views.formatter.currentText();
            // With no text kept for this mode, the field starts with a fixed five-character
            // prefix, and setSelection(5) puts the caret just after it.
            if (value.length() > 0) {
                editText.setText(value);
                editText.setSelection(value.length());
            } else {
                phoneFormatter.getPrefix();
                editText.setText("+375 ");
                phoneFormatter.getPrefix();
                editText.setSelection(5);
            }
            editText.addTextChangedListener(views.phoneWatcher);
            views.showKeyboard();
            return;
        }
        views.clearError();
        views.toolbarSettings.sixthIndex = R.string.set_email;
        views.inputLayout.setHint(getString(R.string.your_email));
        views.iconView.setImageResource(R.drawable.ic_email_address);
        views.iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
        MaterialButton materialButton = views.sendButton;
        materialButton.setVisibility(View.VISIBLE);
        materialButton.setText(R.string.confirm_email);
        TextInputEditText editText = views.codeInput;
        // 32 is the email-address variation flag. Masking is turned off again.
        editText.setInputType(32);
        editText.setTransformationMethod(null);
        // Both mode watchers are removed, so only the shared formatter added in FormViews still
        // reacts to typing.
        editText.removeTextChangedListener(views.phoneWatcher);
        editText.removeTextChangedListener(views.textWatcher);
        views.formatter.setMode(1);
        String value = views.formatter.currentText();
        views.codeInput.setText(value);
        views.codeInput.setSelection(value.length());
        views.showKeyboard();
    }

    public final void setVerificationType(int i) {
        verificationType = i;
        // If the fragment is not resumed, the stored type is applied later, when onResume() calls
        // updateUi().
        if (isResumed()) {
            updateUi();
        }
    }

    public SmsVerificationFragment() {
        super();
        // registers the activity result launcher while the fragment is not yet created
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ListenerAdapter adapter = new ListenerAdapter(this, 8);
        // The registration is queued until the fragment attaches; results reach the adapter.
        activityLauncher = registerForActivityResult(contract, adapter);
    }

    /**
     * Inner class, so it reads the fragment's toolbar, phoneFormatter, verificationType and
     * registrationPresenter directly. One instance is built per onCreateView and kept in views.
     */
    public final class FormViews {
        public final MaterialButton sendButton;
        public final MenuIconAlpha toolbarSettings;
        public final TextInputEditText codeInput;
        public final OtpTextWatcher textWatcher;
        public final PhoneNumberWatcher phoneWatcher;
        public final TextInputLayout inputLayout;
        public final ModeTextWatcher formatter;
        public final View root;
        public final ImageView iconView;

        public FormViews(View view) {
            this.root = view;
            this.codeInput = (TextInputEditText) view.findViewById(R.id.tiEditTextValue);
            this.inputLayout = (TextInputLayout) view.findViewById(R.id.tiLayoutValue);
            this.sendButton = (MaterialButton) view.findViewById(R.id.btSendRequest);
            this.iconView = (ImageView) view.findViewById(R.id.ivActType);
            this.toolbarSettings = new MenuIconAlpha();
            this.toolbarSettings.fifthIndex = 2;
            this.toolbarSettings.firstIndex = R.color.colorPrimary;
            MaterialButton materialButton = this.sendButton;
            setClickListener(materialButton, new ViewClickListener(this, 5));
            this.phoneWatcher = new PhoneNumberWatcher(phoneFormatter, this.codeInput);
            // A code has 4 to 6 characters; no listener is told of its state.
            this.textWatcher = new OtpTextWatcher(4, 6, null);
            // The formatter is one shared instance attached for the field's whole life. The two
            // watchers, by contrast, are added and removed by updateUi per mode.
            this.formatter = ModeTextWatcher.INSTANCE;
            this.codeInput.addTextChangedListener(this.formatter);
            this.codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    boolean z = false;
                    // Action 6 is Done. Modes 0 and 1 submit whatever was typed, since onSubmit
                    // checks the email and phone itself. In modes 2 and 3 a code outside 4 to 6
                    // characters is not submitted, and true consumes the action. Other actions and
                    // modes return false and keep the default handling.
                    if (i == 6) {
                        int adjusted = PaymentTypeMapper.map(SmsVerificationFragment.this.verificationType);
                        if (adjusted != 0 && adjusted != 1) {
                            if (adjusted == 2 || adjusted == 3) {
                                String code = textView.getText().toString();
                                // a confirmation code has 4 to 6 characters
                                if (!(code.length() >= 4 && code.length() <= 6)) {
                                    z = true;
                                } else {
                                    FormViews.this.onSubmit(textView);
                                }
                            }
                        } else {
                            FormViews.this.onSubmit(textView);
                        }
                    }
                    return z;
                }
            });
        }

        /**
         * Applies toolbarSettings first, so every updateUi branch pushes its sixthIndex change
         * through here. The keyboard is asked for only when the field is actually shown; flag 1 is
         * SHOW_IMPLICIT.
         */
        public final void showKeyboard() {
            ActivityWithToolbar context = SmsVerificationFragment.this.toolbar;
            context.configToolbar(this.toolbarSettings);
            TextInputEditText textInputEditText = this.codeInput;
            if (textInputEditText.isShown()) {
                textInputEditText.requestFocus();
                // "input_method" is the input method service name, looked up through the toolbar
                // activity as the context.
                Object systemService = context.getSystemService("input_method");
                InputMethodManager imm = (InputMethodManager) systemService;
                imm.showSoftInput(textInputEditText, 1);
            }
        }

        public final void onSubmit(TextView textView) {
            CharSequence text = textView.getText();
            // requireNonNull throws a NullPointerException here, before any mode is handled, if
            // the field gives back no text.
            Objects.requireNonNull(text);
            String token = text.toString();
            int adjusted = PaymentTypeMapper.map(SmsVerificationFragment.this.verificationType);
            if (adjusted != 0) {
                if (adjusted != 1) {
                    // Codes from either code mode go to confirmRegistration as typed. The length
                    // check was already done by the Done handler.
                    if (adjusted == 2 || adjusted == 3) {
                        RegistrationPresenter presenter = SmsVerificationFragment.this.registrationPresenter;
                        presenter.confirmRegistration(token);
                    }
                } else {
                    SecureValueStore secureValueStore = SmsVerificationFragment.this.phoneFormatter;
                    // The phone number is replaced by what encryptValue returns, and the length of
                    // that returned value is what is checked below.
                    token = secureValueStore.encryptValue(token);
                    RegistrationPresenter presenter = SmsVerificationFragment.this.registrationPresenter;
                    int length = token.length();
                    presenter.helper.wipe();
                    BaseFragment view = presenter.view;
                    // Exactly 13 characters are required. Any other length only shows the
                    // wrong-phone-length message and sends nothing.
                    if (length != 13) {
                        view.showSnackbar(R.string.reg_sms_wrong_phone_length);
                    } else {
                        // The push token is read at subscription and goes into the activation request.
                        Observable observable = Observable.fromCallable(() -> presenter.cryptoFactory.getNotificationService2().getToken()).switchMap(new SwitchFunction(1, presenter, token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        // The subscription is added to the presenter so onDestroy can clear it.
                        // doFinally runs a PaymentAction on the view when the stream ends or is
                        // disposed. CreateActivationConsumer runs with 2 on subscribe, with 1 on
                        // success and with 0 on error.
                        presenter.addSubscription(observable.doFinally(new PaymentAction(view, 4)).doOnSubscribe(new CreateActivationConsumer(presenter, 2)).subscribe(new CreateActivationConsumer(presenter, 1), new CreateActivationConsumer(presenter, 0)));
                    }
                }
            } else {
                RegistrationPresenter presenter = SmsVerificationFragment.this.registrationPresenter;
                // An invalid address only shows the format error, and no request is made.
                boolean isEmailValid = AppUtils.isValidEmail(token);
                BaseFragment view = presenter.view;
                if (!isEmailValid) {
                    view.showSnackbar(R.string.email_rcpt_dialog_format_error);
                } else {
                    AppServices cryptoFactory = presenter.cryptoFactory;
                    // If location is disabled, only the settings check is started and no request
                    // is sent. The user must submit again.
                    if (!cryptoFactory.getLocationService().isLocationEnabled()) {
                        cryptoFactory.getLocationService().checkLocationSettings();
                    } else {
                        Observable observable = Observable.fromCallable(() -> cryptoFactory.getNotificationService2().getToken()).switchMap(new MultiStepMapper2(2, presenter, token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        // Same shape as the phone request, but the token is mapped through
                        // MultiStepMapper2 and results go to CreateActivationResultConsumer
                        // instead.
                        presenter.addSubscription(observable.doFinally(new PaymentAction(view, 4)).doOnSubscribe(new CreateActivationConsumer(presenter, 2)).subscribe(new CreateActivationResultConsumer(presenter, 1), new CreateActivationResultConsumer(presenter, 0)));
                    }
                }
            }
            // The keyboard is hidden after every submission, including ones that failed validation
            // or only started the location settings check.
            SmsVerificationFragment.this.toolbar.hideKeyboard();
        }

        /**
         * Turns off the layout's error display and resets the icon tint to the primary colour;
         * updateUi calls it in the two input modes.
         */
        public final void clearError() {
            this.inputLayout.setErrorEnabled(false);
            this.iconView.setImageTintList(ColorStateList.valueOf(SmsVerificationFragment.this.getResources().getColor(R.color.colorPrimary, null)));
        }
    }
}
