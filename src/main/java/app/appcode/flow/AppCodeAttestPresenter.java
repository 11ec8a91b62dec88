/*
 * Runs the app-code attestation stage: startAttestation fetches terminal details and
 * confirmAttestation exchanges an asynchronously obtained token plus a nonce through a step
 * function, each doing its work on an io thread and delivering results to consumers on the main
 * thread. Failures come back through handleHttpError and handleError, which turn each status code
 * or exception type into a stage change, a dialog, a server-error screen or a wipe report. The
 * flow controller shared with the fragment is read and written throughout, so the same HTTP code
 * can lead to different outcomes depending on its current state or flow screen.
 */
package app.appcode.flow;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ErrorLogConsumer;
import com.obmeto.toph.api.TerminalDetailsConsumer;
import com.obmeto.toph.api.TerminalFetchOnSubscribe;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.payment.PaymentAction;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;
import com.obmeto.toph.security.BaseRequestPresenter;
import com.obmeto.toph.security.OnWipeException;

import api.review.ActionConsumer;
import app.util2.ActivationManager;
import app.util2.BiometricManager;
import app.security.AttestationApi;
import app.security.TokenStore;
import app.security2.DetectionManager;
import navigation.Screen;
import app.flow.callbacks.ActionDialogListener;
import app.flow.callbacks.DispatchAction;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.WipeErrorConsumer;
import app.safety.rx.AppServices;
import storage.FlowStore;
import tasks.ActivationTask;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import ru.melrano.taponphone.R;

public final class AppCodeAttestPresenter extends BaseRequestPresenter {
    public static final int DEFAULT_CODE = 0;
    public final AppCodeFragment view;
    public final ToPhClient api;
    public final AttestationApi attestationRequest;
    public final FlowController state;
    public final ActivationManager attestationRepo;
    public final DetectionManager attestationKey;
    public final TokenStore attestationApi;
    public final FlowStore wiper;
    public String attestationId;
    public BiometricManager biometricManager;

    public AppCodeAttestPresenter(ToPhClient api,
                           AppCodeFragment view,
                           ActivationManager attestationRepo,
                           TokenStore attestationApi,
                           AttestationApi attestationRequest,
                           AppServices appServices,
                           FlowStore wiper) {
        // The fragment's activity is cast to MvpActivity for the base class, so the view must be
        // hosted by an MvpActivity when the presenter is built; any other host type throws
        // ClassCastException here.
        super(view, (MvpActivity) view.getActivity(), appServices, wiper);
        this.view = view;
        this.api = api;
        this.attestationRequest = attestationRequest;
        // The fragment's delegate is used as the flow controller, so writes to state.state below
        // change the screen state that the flow itself switches on.
        state = view.delegate;
        this.attestationRepo = attestationRepo;
        // Unlike the other collaborators, this one is not passed in but looked up from
        // DetectionManager.getInstance using the activation repository.
        attestationKey = DetectionManager.getInstance(attestationRepo);
        this.attestationApi = attestationApi;
        this.wiper = wiper;
    }

    @Override
    public final void handleHttpError(HttpException exception) {
        // Codes 0 and 1 are handled next to real HTTP statuses; any code not listed falls through
        // to the base presenter's handling.
        switch (exception.getCode()) {
            case 0:
                // Only in the ATT_INIT state, and only when the message text contains that phrase,
                // is a code 0 treated as an incompatible app version and reported as a wipe with
                // code 4.
                if (this.state.state == Screen.FRAGMENT_APP_CODE_ATT_INIT
                        && exception.getMessage().contains("Attempt to read from null array")) {
                    TophApp.getInstance().unsubscribeListener(this.state);
                    this.activity.reportError(new OnWipeException(
                            this.activity.getString(R.string.app_ver_is_incompatible),
                            4));
                    return;
                }

                // Otherwise the presenter is rebound and the flow restarted before switching to
                // the server error screen, with false as the flag where handleError passes true
                // for I/O failures.
                this.view.bindPresenter();
                this.state.onFlowStart();

                this.activity.moveToFlowWithException(ServerErrorActivity.class, exception, false, 1);
                return;
            case 1:
                TophApp.getInstance().unsubscribeListener(this.state);
                OnWipeException wipeException = new OnWipeException(
                        this.activity.getString(R.string.app_ver_is_incompatible));
                // Lock task mode is left before ActivationTask runs on an io thread; PaymentAction
                // in doFinally runs whether the task completes, fails or is disposed.
                this.activity.stopLockTask();
                ActivationManager manager = this.activity.tokenManager;
                Disposable disposable = Completable.create(new ActivationTask(manager, 12))
                        .doFinally(new PaymentAction(manager, 5)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DispatchAction(this.activity, wipeException, 0),
                                new WipeErrorConsumer(this.activity, wipeException));
                this.activity.disposables.add(disposable);
                return;
            case 400:
                // During the complete-attestation flow a bad request opens an error dialog via the
                // fragment's presenter; in every other flow it is shown as an inline status.
                if (this.state.flow == Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                    this.view.presenter.showErrorDialogRes(R.string.err_http_bad_request, null, null);
                    return;
                }

                this.view.showStatus(R.string.err_http_bad_request, R.string.error);
                return;
            case 401:
                TophApp.getInstance().unsubscribeListener(this.state);
                // The listener is dropped for every 401, but only the app-code-check flow or the
                // complete-attestation state turns it into a wipe with code 6; other cases go to
                // the base handler.
                if (this.state.flow == Screen.ACTIVITY_APP_CODE_CHECK
                        || this.state.state == Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                    this.activity.reportError(new OnWipeException(
                            this.activity.getString(R.string.wipe_message),
                            6));
                    return;
                }

                super.handleHttpError(exception);
                return;
            case 403:
                TophApp.getInstance().unsubscribeListener(this.state);
                // While waiting for the attestation message or completing attestation, a 403 means
                // too many tries; in any other state it is reported as a plain SecurityException.
                if (this.state.state == Screen.FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE
                        || this.state.state == Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
                    this.activity.reportError(new OnWipeException(
                            this.activity.getString(R.string.app_code_exceed_tries),
                            9));
                } else {
                    this.activity.reportError(new SecurityException());
                }

                TophApp.getInstance().unsubscribeListener(this.state);
                return;
            case 409:
                // A 409 sends the user back to code entry at stage 7 with input re-enabled, while
                // a 410 below restarts from ATT_INIT at stage 1.
                this.state.state = Screen.FRAGMENT_APP_CODE_INPUT;
                this.view.moveToStage(7);
                this.view.setInputEnabled(true);
                this.view.showSnackbar(R.string.app_code_value_wrong);
                return;
            case 410:
                this.state.state = Screen.FRAGMENT_APP_CODE_ATT_INIT;
                this.view.moveToStage(1);
                this.view.setInputEnabled(true);
                this.view.showSnackbar(R.string.app_code_token_expire);
                return;
            default:
                super.handleHttpError(exception);
        }
    }

    @Override
    public final void handleError(Throwable throwable) {
        Log.d("ie.o", "onError: ");
        this.view.bindPresenter();
        Screen currentScreen = this.state.state;
        // Stage 13 is shown for these two states before the error type is examined, so it happens
        // for every throwable, including ones sent on to the server error screen.
        if (currentScreen == Screen.FRAGMENT_APP_CODE_VERIFY || currentScreen == Screen.FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE) {
            this.view.moveToStage(13);
        }

        // Only the throwable itself and its immediate cause are checked for IOException; an I/O
        // failure wrapped two levels deep falls to the other branches.
        if (!(throwable instanceof IOException) && !(throwable.getCause() instanceof IOException)) {
            if (throwable instanceof GServicesUpdateRequiredException) {
                MvpActivity hostActivity = this.view.mvpActivity;
                ErrorDialogListener cancelListener = new ErrorDialogListener(this, 1);
                // Confirming opens ActionDialogListener on the host activity, while cancelling is
                // handled by ErrorDialogListener bound to this presenter.
                hostActivity.dialogManager.showConfirmationDialog(R.string.err_mobile_service_api,
                        R.string.err_update_mobile_services, R.string.update_gservices,
                        R.string.nav_cancel, new ActionDialogListener(hostActivity, 0), cancelListener);
            } else if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                // The ApiException status code is formatted into the message text, so the user
                // sees the numeric code reported by the services library.
                this.activity.dialogManager.showErrorDialog(
                        this.activity.getString(R.string.err_mobile_service_api_message,
                                Integer.valueOf(apiException.getStatus().getStatusCode())),
                        this.activity.getString(R.string.err_mobile_service_api),
                        new DialogActionListener(this, 1));
            } else {
                super.handleError(throwable);
            }
        } else {
            this.activity
                    .moveToFlowWithException(ServerErrorActivity.class, throwable, true, 1);
        }

    }

    @Override
    public final void render() {
        // Rendering draws nothing here; it only tells the shared flow controller to end the flow.
        this.state.endFlow();
    }

    public final void confirmAttestation(byte[] nonce) {
        Log.d("ie.o", "confirmAttestation: start");
        // The token Single is flat-mapped into an Observable by StepFunction; each emission
        // reaches AttestationResponseConsumer with the same nonce array, and any error goes to
        // StepErrorConsumer.
        this.addSubscription((Disposable) this.attestationApi.getTokenAsync().flatMapObservable(
                new StepFunction(0, this, nonce)).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new AttestationResponseConsumer(this, nonce),
                        new StepErrorConsumer(this, 1)));
    }

    public final void startAttestation() {
        // doOnSuccess and doOnError sit before observeOn, so TerminalDetailsConsumer and
        // ErrorLogConsumer run on the io thread, and only ReattestConsumer and ActionConsumer run
        // on the main thread.
        this.addSubscription((Disposable) Single.create(
                new TerminalFetchOnSubscribe(this.api, this.attestationRepo, 0))
                .doOnSuccess(new TerminalDetailsConsumer(this.attestationRepo, 1))
                .doOnError(new ErrorLogConsumer(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReattestConsumer(this, 0),
                        new ActionConsumer(
                                this, 2)));
    }
}
