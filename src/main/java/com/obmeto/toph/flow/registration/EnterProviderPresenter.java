/*
 * Drives the registration screen where the user enters a phone number or email and then a one-time
 * code. A valid entry fetches an RNS token from GoogleServices, calls CreateActivation with a key
 * certificate chain, stores the response, generates a work key pair from its attestation challenge
 * and advances the flow. confirmRegWithOtp then sends the stored activation token with the code,
 * so it must run only after handleCreateActivationResult has stored a response. Errors wipe
 * activation state, and HTTP errors are mapped by status code and the fragment's current stage.
 */
package com.obmeto.toph.flow.registration;

import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.security.CryptoApi;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.utils.PhoneNumberFormat;
import com.obmeto.toph.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.cert.Certificate;

public class EnterProviderPresenter extends DisposablePresenter {
    private static final String TAG = EnterProviderPresenter.class.getCanonicalName();

    private final EnterProviderFragment view;
    private final ToPhBuilder toPhBuilder;
    private final FlowController flowController;
    private final GoogleServices googleServices;
    private final ActivationManager activationManager;
    private CryptoApi cryptoApi;
    /**
     * Set by handleCreateActivationResult and read by confirmRegWithOtp; it is null until the
     * first activation succeeds.
     */
    private ApiEntities.CreateActivationResponse createActivationResult;
    private PhoneNumberFormat phoneNumberFormat;

    public EnterProviderPresenter(EnterProviderFragment view,
                                  ToPhBuilder toPhBuilder,
                                  GoogleServices googleServices,
                                  ActivationManager activationManager,
                                  PhoneNumberFormat phoneNumberFormat,
                                  CryptoApiInstance cryptoApiInstance) {
        // The fragment's activity must be an MvpActivity, or this cast throws ClassCastException.
        super((MvpActivity) view.getActivity());
        this.activationManager = activationManager;
        this.view = view;
        this.flowController = view.getFlowController();
        this.googleServices = googleServices;
        this.toPhBuilder = toPhBuilder;
        this.phoneNumberFormat = phoneNumberFormat;
        // A CryptoApiException becomes an unchecked IllegalStateException, so the presenter cannot
        // be built without a working crypto API.
        try {
            this.cryptoApi = cryptoApiInstance.getCryptoApi();
        } catch (CryptoApiException e) {
            throw new IllegalStateException("cannot get CryptoApi instance", e);
        }
    }

    void requestOtpBySms(String phone) {
        // If getPhoneLength returns 10, an input of "12345" (5 characters) only shows a snack bar
        // and sends no request.
        if (phone.length() != phoneNumberFormat.getPhoneLength()) {
            view.showSnackBar(R.string.reg_sms_wrong_phone_length);
        } else {
            // switchMap turns each token emission into a CreateActivation call with the phone set
            // and the email null. Work runs on the io scheduler and results return to the main
            // thread, and doFinally hides the busy indicator on success, error or dispose.
            addCompositeDisposable(googleServices.getRnsToken()
                    .switchMap(rns -> toPhBuilder.CreateActivation(null,phone,  rns,cryptoApi.getKeyCertificateChain("^P2:jh_Q#X{V8g.e")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(view::hideBusy)
                    .doOnSubscribe(disposable -> view.showBusy())
                    .subscribe(this::handleCreateActivationResult, this::onError));
        }
    }

    void requestOtpByEmail(String email) {
        if (!Utils.isValidEmail(email)) {
            view.showSnackBar(R.string.email_rcpt_dialog_format_error);
        } else {
            // Same chain as the SMS request, but with the email set and the phone null.
            addCompositeDisposable(googleServices.getRnsToken()
                    .switchMap(rns -> toPhBuilder.CreateActivation(email,null,  rns,cryptoApi.getKeyCertificateChain("^P2:jh_Q#X{V8g.e")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(view::hideBusy)
                    .doOnSubscribe(disposable -> view.showBusy())
                    .subscribe(this::handleCreateActivationResult, this::onError));
        }
    }

    /**
     * Runs as the subscribe consumer, so an exception thrown here, such as the SecurityException
     * or a key-generation failure, is passed to onError, which wipes activation state.
     */
    private void handleCreateActivationResult(ApiEntities.CreateActivationResponse createActivationResult) throws Exception {
        if (createActivationResult == null) {
            throw new SecurityException("create Activation response is null");
        }

        this.createActivationResult = createActivationResult;

        // The challenge is a hex string turned into bytes; for example, "0aff" becomes the two
        // bytes 0x0A and 0xFF.
        cryptoApi.generateWrkKeyPair(HexConverter.hexStringToByteArray(createActivationResult.getAttestationChallenge()));

        flowController.nextStep();
    }

    void confirmRegWithOtp(String otp) {
        Log.d(TAG, "confirmRegWithOtp: start");

        // The chain is read right away on the calling thread, before the request is subscribed.
        Certificate[] certificateChain = cryptoApi.getKeyCertificateChain("C%;Y~b*jmB\"XT4>.@:LfLS");

        // Throws NullPointerException if no activation response has been stored yet.
        String actToken = createActivationResult.getActivationToken();
        // The token is held in memory before confirming; onError wipes it if confirmation fails.
        activationManager.setInMemory(actToken);

        addCompositeDisposable(toPhBuilder.ConfirmActivation(actToken, otp, certificateChain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideBusy)
                .doOnSubscribe(disposable -> view.showBusy())
                .subscribe(b -> {
                    Log.d(TAG, "onConfirmActivationResponse: ");
                    view.clearInput();
                    flowController.nextStep();
                }, this::onError));
    }

    @Override
    public void onError(Throwable error) {
        // Every error wipes activation state before the base class handles it.
        activationManager.wipe();
        super.onError(error);
    }

    @Override
    public void onHttpError(HttpException error) {
        // 400 and 401 wipe with their own exception codes, and 403 depends on the stage. 404, 409
        // and 500 fall through to the OTP check below, and any other code goes to the base
        // handler.
        switch (error.getCode()) {
            case 400:
                mvpActivity.onWipe(new OnWipeException(error.getMessage(), LibraryException.LibraryExceptionCode.EXC_BAD_REQUEST));
                return;
            case 401:
                mvpActivity.onWipe(new OnWipeException(mvpActivity.getString(R.string.wipe_message),LibraryException.LibraryExceptionCode.EXC_INVALID_ACTIVATION));
                return;
            case 403:
                // At an OTP stage, a 403 means the code tries are used up. At an entry stage, it
                // shows an unregistered error and restarts the flow.
                if (view.getStage() == EnterProviderFragment.RegistrationStage.ENTER_EMAIL_OTP
                        || view.getStage() == EnterProviderFragment.RegistrationStage.ENTER_PHONE_OTP) {
                    mvpActivity.onWipe(
                            new OnWipeException(view.getString(R.string.app_code_otp_exceeded),
                                    LibraryException.LibraryExceptionCode.EXC_OTP_TRIES_EXCEEDED));
                } else if (view.getStage() == EnterProviderFragment.RegistrationStage.ENTER_PHONE_NUMBER) {
                    view.showError(view.getResources().getString(R.string.unregistered_phone_error));
                    flowController.beginFlow();
                } else if (view.getStage() == EnterProviderFragment.RegistrationStage.ENTER_EMAIL) {
                    view.showError(view.getResources().getString(R.string.unregistered_email_error));
                    flowController.beginFlow();
                }
                return;
            case 404:
                // Shows two fixed messages one after the other.
                view.showError("Обратитесь в банк.");
                view.showError("Перезапустите приложение.");
                break;
            case 409:
                // A 409 shows nothing but still reaches the OTP check.
                break;
            case 500:
                view.showError("Перезапустите приложение.");
                break;
            default:
                super.onHttpError(error);
                return;
        }

        // Reached only for 404, 409 and 500, which at an OTP stage mark the entered code as wrong.
        if (view.getStage() == EnterProviderFragment.RegistrationStage.ENTER_EMAIL_OTP
                || view.getStage() == EnterProviderFragment.RegistrationStage.ENTER_PHONE_OTP) {
            view.wrongOtp();
        }
    }
}
