/*
 * Runs the server side of registration for the verification fragment. handleActivationResponse
 * keeps the create-activation response and generates a key pair bound to its attestation
 * challenge. confirmRegistration later sends the entered code together with that key's certificate
 * chain. Both methods share the activationResponse field and the key alias, so
 * handleActivationResponse must run first. Results move the flow through progress, which is the
 * fragment's flow controller. On failure, handleError clears the stored token, and handleHttpError
 * maps HTTP status codes to OnWipeException reports, dialogs, field errors or a return to provider
 * choice.
 */
package registration;

import android.content.res.ColorStateList;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.flow.callbacks.FlowController;
import app.gateway.DialogConsumer;
import app.safety.rx.AppServices;
import app.security.TokenStore;

import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.api.ActionRunner;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.WrappedKeyMapper;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.security.KeyStoreManager;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.SecureValueStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;

import navigation.ErrorHandler2;

import ru.melrano.taponphone.R;

public final class RegistrationPresenter extends ErrorHandler2 {

    static final String TAG = "re.g";
    public final AppServices cryptoFactory;
    /**
     * Set by handleActivationResponse and read by confirmRegistration for the activation token;
     * null until the first response arrives.
     */
    public ApiEntities.CreateActivationResponse activationResponse;
    public final ToPhClient api;
    public final SecureValueStore helper;
    public final KeyStoreManager keyPairManager;
    public final TokenStore navigator;
    public final FlowController progress;
    public final SmsVerificationFragment view;

    public RegistrationPresenter(ToPhClient toPhClient, SmsVerificationFragment smsVerificationFragment, TokenStore tokenStore, AppServices cryptoFactory, KeyStoreBootstrap keyStoreBootstrap, SecureValueStore secureValueStore) {
        // The fragment's activity must be an MvpActivity, or construction fails with
        // ClassCastException.
        super((MvpActivity) smsVerificationFragment.getActivity());
        this.navigator = tokenStore;
        this.view = smsVerificationFragment;
        // progress is the fragment's flow controller, and every advance made by this presenter and
        // its consumers goes through it.
        this.progress = smsVerificationFragment.delegate;
        this.cryptoFactory = cryptoFactory;
        this.api = toPhClient;
        this.helper = secureValueStore;
        try {
            this.keyPairManager = keyStoreBootstrap.getManager();
            // Getting the notification service starts it; its push token is fetched on creation.
            cryptoFactory.getNotificationService2();
        } catch (CryptoApiException e) {
            // A failing key store bootstrap aborts construction, so keyPairManager is set on every
            // presenter that is built.
            throw new IllegalStateException("cannot get CryptoApi instance", e);
        }
    }

    public static void handleActivationResponse(RegistrationPresenter registrationPresenter, ApiEntities.CreateActivationResponse createActivationResponse) {
        // A null response is rejected with SecurityException before any field changes, so
        // activationResponse keeps its previous value.
        if (createActivationResponse == null) {
            throw new SecurityException("create Activation response is null");
        }
        registrationPresenter.activationResponse = createActivationResponse;
        // The server's hex challenge becomes raw bytes that are passed to key-pair generation.
        byte[] challenge = HexConverter.hexStringToByteArray(createActivationResponse.getAttestationChallenge());
        KeyStoreManager keyStoreManager = registrationPresenter.keyPairManager;
        try {
            // This alias must equal the one in confirmRegistration, which reads this key's
            // certificate chain.
            keyStoreManager.generateKeyPair("C%;Y~b*jmB\"XT4>.@:LfLS", 4015, challenge);
        } catch (KeyStoreException | NoSuchProviderException e) {
            Log.e("com.obmeto.toph.security.g", "Cannot generate key pair. KeyStore error: ", e);
            registrationPresenter.progress.nextStep();
            return;
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException e) {
            Log.e("com.obmeto.toph.security.g", "BUG: Cannot generate key pair", e);
            registrationPresenter.progress.nextStep();
            return;
        }
        Log.d("com.obmeto.toph.security.g", "generateWrkKeyPair: wrk keypair was successfully generated");
        registrationPresenter.progress.nextStep();
    }

    @Override // navigation.ErrorHandler2
    public final void handleError(Throwable th) {
        // The token set by confirmRegistration is cleared before the base handler runs, so a
        // failed confirmation leaves no token stored.
        this.navigator.clearToken();
        super.handleError(th);
    }

    @Override // navigation.ErrorHandler2
    public final void handleHttpError(HttpException httpException) {
        int code = httpException.getCode();
        MvpActivity mvpActivity = this.activity;
        SmsVerificationFragment smsVerificationFragment = this.view;
        // Status 400 reports an OnWipeException with the server's message and code 8; 401 uses the
        // wipe message resource and code 6.
        if (code == 400) {
            mvpActivity.reportError(new OnWipeException(httpException.getMessage(), 8));
            return;
        }
        if (code == 401) {
            mvpActivity.reportError(new OnWipeException(mvpActivity.getString(R.string.wipe_message), 6));
            return;
        }
        // For codes other than 403, 404 and 500 show dialogs first. Then 404, 409 and 500 all
        // reach the OTP field check below, and any other code goes to the base handler. For
        // example, a 409 on type 4 marks the code field wrong, while a 409 on type 2 changes
        // nothing.
        if (code != 403) {
            if (code == 404) {
                smsVerificationFragment.presenter.showErrorDialog("Обратитесь в банк.", null, null);
                smsVerificationFragment.presenter.showErrorDialog("Перезапустите приложение.", null, null);
            } else if (code != 409) {
                if (code != 500) {
                    super.handleHttpError(httpException);
                    return;
                } else {
                    smsVerificationFragment.presenter.showErrorDialog("Перезапустите приложение.", null, null);
                }
            }
            // Only the OTP types 3 and 4 mark the field; the entry types return without further
            // change.
            int i = smsVerificationFragment.verificationType;
            if (i == 3 || i == 4) {
                smsVerificationFragment.showSnackbar(R.string.app_code_otp_wrong);
                SmsVerificationFragment.FormViews inputViews = smsVerificationFragment.views;
                Fragment fragment = smsVerificationFragment;
                String errorText = fragment.getString(R.string.app_code_otp_wrong);
                TextInputLayout inputLayout = inputViews.inputLayout;
                inputLayout.setError(errorText);
                inputLayout.setErrorEnabled(true);
                // The entered code is cleared, the icon is tinted with the error colour and the
                // code watcher is marked not ready, so the field stays in error state.
                inputViews.codeInput.setText("");
                ColorStateList errorTint = ColorStateList.valueOf(fragment.getResources().getColor(R.color.colorError, null));
                inputViews.iconView.setImageTintList(errorTint);
                inputViews.textWatcher.setOtpReady(false);
                return;
            }
            return;
        }
        // For status 403 on an OTP screen, the attempts-exceeded text is reported as an
        // OnWipeException with code 10. On phone (2) or email (1) entry, a not-registered dialog
        // is shown and markFinished returns to provider choice. Any other type gets no reaction.
        int otpType = smsVerificationFragment.verificationType;
        if (otpType == 3 || otpType == 4) {
            mvpActivity.reportError(new OnWipeException(smsVerificationFragment.getString(R.string.app_code_otp_exceeded), 10));
            return;
        }
        FlowController flowController = this.progress;
        int providerType = smsVerificationFragment.verificationType;
        if (providerType == 2) {
            smsVerificationFragment.presenter.showErrorDialog(smsVerificationFragment.getResources().getString(R.string.unregistered_phone_error), null, null);
            flowController.markFinished();
        } else if (providerType == 1) {
            smsVerificationFragment.presenter.showErrorDialog(smsVerificationFragment.getResources().getString(R.string.unregistered_email_error), null, null);
            flowController.markFinished();
        }
    }

    public final void confirmRegistration(String str) {
        Log.d(TAG, "confirmRegWithOtp: start");
        Certificate[] certificateChain = this.keyPairManager.getCertificateChain("C%;Y~b*jmB\"XT4>.@:LfLS");
        // Reading activationResponse throws NullPointerException if handleActivationResponse has
        // not yet stored a response.
        String activationToken = this.activationResponse.getActivationToken();
        // The activation token is stored before sending, and handleError clears it if the request
        // fails.
        this.navigator.setToken(activationToken);
        ToPhClient client = this.api;
        // The request carries the entered code and the certificate chain of the key generated in
        // handleActivationResponse.
        ApiEntities.ConfirmActivationRequest request = new ApiEntities.ConfirmActivationRequest(str, certificateChain);
        // The request is encrypted to the server key, sent on the io scheduler, and results come
        // back on the main thread because the consumers touch views.
        Observable observable = client.wrapKey(client.gson.toJson(request))
                .flatMapObservable(new WrappedKeyMapper(client, activationToken, 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        SmsVerificationFragment fragment = this.view;
        // The subscription is registered through addSubscription. Success goes to
        // ConfirmActivationConsumer kind 0, which clears the form and advances the flow. Errors go
        // to CreateActivationConsumer kind 0, which calls handleError.
        addSubscription(observable.doFinally(new ActionRunner(fragment, 5)).doOnSubscribe(new DialogConsumer(this, 8))
                .subscribe(new ConfirmActivationConsumer(this, 0), new CreateActivationConsumer(this, 0)));
    }
}
