package com.obmeto.toph.flow.appcode;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.helper.BiometricLogin;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.manager.AttestationManager;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;
import com.obmeto.toph.manager.gservices.GoogleServices;
import app.security2.DetectionManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.security.SecurityPresenter;
import com.obmeto.toph.utils.LibraryException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class AppCodePresenter extends SecurityPresenter {
    private static final String TAG = AppCodePresenter.class.getCanonicalName();
    final private FlowController flowController;
    final private AppCodeFragment view;
    final private MvpStub mvpStub;
    private BiometricLogin biometricLogin;
    private DetectionManager securityRuntime;
    private final Repository repository;

    final private ToPhBuilder toPhBuilder;

    final private ActivationManager activationManager;

    final private AttestationManager attestationManager;

    private boolean isAttestated = false;
    private String jwsToken;


    public AppCodePresenter(AppCodeFragment view, ToPhBuilder toPhBuilder,
                            GoogleServices googleServices, AttestationManager attestationManager,
                            MvpStub mvpStub, ActivationManager activationManager, Repository repository) {
        super(view, (MvpActivity) view.getActivity(), googleServices, repository);

        this.view = view;
        this.toPhBuilder = toPhBuilder;
        this.attestationManager = attestationManager;

        flowController = view.getFlowController();

        this.mvpStub = mvpStub;

        securityRuntime = DetectionManager.getInstance(mvpActivity.tokenManager);

        this.activationManager = activationManager;
        this.repository = repository;
    }

    void attestationInit() {
        view.showBusy();

        view.hideExitButton();

        ApplicationChecksManager.getInstance().stopChecks();

        isAttestated = false;
        addCompositeDisposable(activationManager.getActivation()
                .flatMapObservable(mvpStub::preAttestationCheck)
                .switchMap(activation -> attestationManager.initialAttestation(activation.getActRef()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    onAttestationResponseReceived(response.getNonce());
                    flowController.getAsBytes(FlowControllerKeys.FCK_APP_CODE_INPUT_1);
                    flowController.nextStep();
                }, this::onError));
    }

    public void securityCheck() {
        addCompositeDisposable(
                securityRuntime
                        .observeRootStatus(view.getActivity())
                        .switchMap(context -> (Observable<Context>) securityRuntime.observeHookStatus(context))
                        .switchMap(o -> attestationManager.checkGoogleServicesObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> flowController.nextStep(),
                                this::onError)
        );
    }

    // The entered code is always reported as correct.
    void verifyCode(byte[] inputData) {
        addCompositeDisposable(Observable.just(true).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> {
                    if (result) {
                        view.moveToStage(AppCodeFragment.AppCodeStage.CODE_INPUT_OK);
                    } else {
                        view.moveToStage(AppCodeFragment.AppCodeStage.CODE_INPUT_INCORRECT);
                    }
                }, this::onError));
    }


    void confirmAttestation(byte[] appCode) {
        Log.d(TAG, "confirmAttestation: start");
        addCompositeDisposable(activationManager.getActivation()
                .flatMapObservable(activation -> {
                    return attestationManager.confirmAttestation(activation.getActRef(),
                            jwsToken, appCode == null
                                    ? flowController.getAsBytes(FlowControllerKeys.FCK_APP_CODE_INPUT_1)
                                    : appCode);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confirmAttestationResponse -> {
                    mvpStub.updateAppCodeExpirationTime();
                    mvpStub.setAttToken(confirmAttestationResponse.getAttToken());
                    biometricLogin.saveData(appCode);

                    if (flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                        activationManager.save();
                    }


                    ApplicationChecksManager.getInstance().runChecks();
                    flowController.nextStep();
                }, this::onError));
    }

    @Override
    public void onError(Throwable throwable) {
        Log.d(TAG, "onError: ");
        view.hideBusy();

        if (flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_VERIFY ||
                flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE) {
            view.moveToStage(AppCodeFragment.AppCodeStage.PRESENTER_ERROR);
        }

        if (throwable instanceof IOException || throwable.getCause() instanceof IOException) {
            mvpActivity.moveToFlow(ServerErrorActivity.class, throwable, true);
        } else if (throwable instanceof GServicesUpdateRequiredException) {
            view.activityWithToolbar.showUpdateGoogleServicesDialog((dialogInterface, i) -> {
                view.commonDialogs.showExitDialog(
                        R.string.err_need_gservices_update,
                        R.string.err_google_api,
                        (dialog, option) -> {
                            view.getActivity().stopLockTask();
                            view.getActivity().finish();
                        });
            });
        } else if (throwable instanceof ApiException) {
            final int code = ((ApiException) throwable).getStatusCode();

            mvpActivity.commonDialogs.showExitDialog(
                    mvpActivity.getString(R.string.err_google_api_message, code),
                    mvpActivity.getString(R.string.err_google_api),
                    (dialog, option) -> {
                        view.getActivity().stopLockTask();
                        view.getActivity().finish();
                    });
        } else {
            super.onError(throwable);
        }
    }


    void onAttestationResponseReceived(String nonce) {
        Log.d(TAG, "onAttestationResponseReceived: start");
        isAttestated = true;

        repository.setShowOnBoard(false);
        disposeAll();

        addCompositeDisposable(activationManager.getActivation()
                .flatMapObservable(activation -> googleServices
                        .sfNetAttestation(activation.getActRef(), nonce))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gapiResponse -> {
                            jwsToken = gapiResponse.getJwsResult();
                            view.activityWithToolbar.pinScreen();
                        }, this::onError));
    }

    @Override
    public void onHttpError(HttpException e) {
        switch (e.getCode()) {
            case 401:
                TophApp.getInstance().unsubscribeListener(flowController);

                if (flowController.getState() != MvpFlowState.ACTIVITY_APP_CODE_CHECK &&
                        flowController.getStep() != MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                    super.onHttpError(e);
                } else {
                    mvpActivity.onWipe(new OnWipeException(
                            mvpActivity.getString(R.string.wipe_message),
                            LibraryException.LibraryExceptionCode.EXC_INVALID_ACTIVATION));
                }
                break;

            case 403:
                TophApp.getInstance().unsubscribeListener(flowController);

                if (flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE ||
                        flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                    mvpActivity.onWipe(new OnWipeException(
                            mvpActivity.getString(R.string.app_code_exceed_tries),
                            LibraryException.LibraryExceptionCode.EXC_APP_CODE_TRIES_EXCEEDED));
                } else {
                    mvpActivity.onWipe(new SecurityException());
                }
                TophApp.getInstance().unsubscribeListener(flowController);
                break;

            case 409:
                flowController.setStep(MvpFlowState.FRAGMENT_APP_CODE_INPUT);
                view.moveToStage(AppCodeFragment.AppCodeStage.CODE_CHECK);
                view.toggleInput(true);
                view.showSnackBar(R.string.app_code_value_wrong);
                break;

            case 410:
                flowController.setStep(MvpFlowState.FRAGMENT_APP_CODE_ATT_INIT);
                view.moveToStage(AppCodeFragment.AppCodeStage.ATT_INIT);
                view.toggleInput(true);
                view.showSnackBar(R.string.app_code_token_expire);
                break;

            case 400:

                if (flowController.getState() == MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                    view.showError(R.string.err_http_bad_request);
                } else {
                    view.showExitDialog(R.string.err_http_bad_request, R.string.error);
                }
                break;
            case 1:
                TophApp.getInstance().unsubscribeListener(flowController);
                mvpActivity.onWipeOld(new OnWipeException(mvpActivity.getString(R.string.app_ver_is_incompatible)));
                break;

            case 0:
                if (flowController.getStep() == MvpFlowState.FRAGMENT_APP_CODE_ATT_INIT
                        && e.getMessage().contains("Attempt to read from null array")) {
                    TophApp.getInstance().unsubscribeListener(flowController);
                    mvpActivity.onWipe(new OnWipeException(mvpActivity.getString(R.string.app_ver_is_incompatible),
                            LibraryException.LibraryExceptionCode.EXC_INCOMPATIBLE_VERSIONS));
                } else {
                    view.hideBusy();
                    flowController.restoreStep();
                    mvpActivity.moveToFlow(ServerErrorActivity.class, e, false);
                }
                break;

            default:
                super.onHttpError(e);
                break;
        }
    }

    @Override
    protected void onAppsVerificationSuccess() {
        flowController.nextStep();
    }

    void codeEquals() {
        view.toggleInput(false);
        confirmAttestation(flowController.getAsBytes(FlowControllerKeys.FCK_APP_CODE_INPUT_1));
    }

    void isTerminalActivated() {
        addCompositeDisposable(mvpStub.isTerminalActivated()
                .subscribe(aBoolean -> {
                    if (aBoolean == false) {
                        getActiveTerminal();
                    } else {
                        mvpStub.resetReattestateSignal();
                        flowController.endFlow();
                    }
                }, this::onError));
    }

    void getActiveTerminal() {
        addCompositeDisposable(toPhBuilder.GetApplicationTerminal(mvpStub)
                .doOnSuccess(mvpStub::setInMemoryTerminalDetails)
                .doOnError(t -> Log.e(TAG, "getActiveTerminal", t))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(app -> {

                    mvpStub.resetReattestateSignal();

                    Intent intent = mvpActivity.getIntent();
                    if (intent.hasExtra("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra") &&
                            intent.getBooleanExtra("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra", false)) {
                        mvpActivity.finish();
                    } else {
                        flowController.endFlow();
                    }
                }, this::onError));
    }

    public void setBiometricLogin(BiometricLogin biometricLogin) {
        this.biometricLogin = biometricLogin;
    }
}
