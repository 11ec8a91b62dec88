/*
 * One callback class serving several unrelated call sites: the constructor takes a target object
 * and a kind, and each interface method casts the target to the type it expects. Only
 * onActivityResult and subscribe(ObservableEmitter) look at kind. onFailure, onSuccess and the
 * Single and Completable subscribe methods each use one fixed cast, so every registration must
 * pair the method with a matching target or the cast fails with ClassCastException.
 */
package app.adapters;

import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import app.location.LocationController;
import app.payment.mastercard.TransactionOutcomeListener;
import app.safety.rx.EnabledVerifyCoroutine;
import app.safety.rx.ServiceCoroutineScope;
import app.security.AttestationService;
import com.google.android.gms.tasks.OnFailureListener;
import app.util2.ActivationManager;


import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.huawei.hms.location.LocationSettingsResponse;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;

import io.reactivex.CompletableEmitter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;



import registration.SmsVerificationFragment;

public final class ListenerAdapter implements
        androidx.activity.result.ActivityResultCallback,
        app.tasks.OnSuccessListener,
        OnFailureListener,
        CompletableOnSubscribe,
        ObservableOnSubscribe,
        SingleOnSubscribe {
    /**
     * Selector read by onActivityResult (0 versus any other value) and by
     * subscribe(ObservableEmitter) (10 versus any other value).
     */
    public final int kind;
    public final Object target;

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                // Kind 0 simply forwards the ActivityResult to the wrapped function; the null
                // check only guards the target.
                Function1 dialogCallback = (Function1) target;
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(dialogCallback, "$tmp0");
                dialogCallback.invoke(activityResult);
                return;
            default:
                SmsVerificationFragment fragment = (SmsVerificationFragment) target;
                ActivityResult result = (ActivityResult) obj;
                int state = SmsVerificationFragment.DEFAULT_STATE;
                fragment.getClass();
                // Any exception from reading the code, filling the field or confirming is
                // swallowed; a failure in handleResult leaves the input untouched and skips
                // confirmRegistration.
                try {
                    String readSms = fragment.smsVerification.handleResult(result);
                    fragment.views.codeInput.setText(readSms);
                    fragment.registrationPresenter.confirmRegistration(readSms);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        LocationTracker tracker = (LocationTracker) target;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Only an ApiException with status code 6 is handled; every other failure is ignored.
        if (!(exception instanceof ApiException) || ((ApiException) exception).getStatusCode() != 6) {
            return;
        }
        try {
            // A code-6 exception that is not resolvable does nothing; a resolvable one has its
            // resolution intent launched through the tracker's launcher, and any error from
            // launching is swallowed.
            ResolvableApiException resolvable = exception instanceof ResolvableApiException ? (ResolvableApiException) exception : null;
            if (resolvable != null) {
                androidx.activity.result.ActivityResultLauncher launcher = tracker.permissionLauncher;
                IntentSender intentSender = resolvable.getResolution().getIntentSender();
                launcher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * The settings response is not read; success alone restarts location updates with true.
     */
    @Override
    public final void onSuccess(Object obj) {
        LocationController controller = (LocationController) target;
        LocationSettingsResponse response = (LocationSettingsResponse) obj;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.startLocationUpdates(true);
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) throws GServicesUpdateRequiredException {
        switch (kind) {
            case 10:
                AttestationService attestationService = (AttestationService) target;
                // Throwing inside subscribe makes RxJava's Observable.create route the exception
                // to onError, so subscribers see GServicesUpdateRequiredException instead of TRUE.
                if (!attestationService.storage.getServiceInstance2().isAvailable()) {
                    throw new GServicesUpdateRequiredException();
                }
                observableEmitter.onNext(Boolean.TRUE);
                observableEmitter.onComplete();
                return;
            default:
                // Other kinds return at once after launching a coroutine; values and termination
                // reach the emitter only from EnabledVerifyCoroutine.
                ServiceCoroutineScope scope = (ServiceCoroutineScope) target;
                Intrinsics.checkNotNullParameter(scope, "this$0");
                Intrinsics.checkNotNullParameter(observableEmitter, "emmiter");
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> new EnabledVerifyCoroutine(scope, observableEmitter).invoke(continuation));
                return;
        }
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        TransactionOutcomeListener outcomeListener = (TransactionOutcomeListener) target;
        // Nothing is emitted here: the emitter is parked on the listener for a later outcome to
        // use, and a second subscription overwrites the first.
        outcomeListener.emitter = singleEmitter;
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) throws com.huawei.hms.common.ApiException {
        ActivationManager activationManager = (ActivationManager) target;
        // If deleteToken throws, onComplete is skipped and RxJava delivers the exception to
        // onError instead.
        activationManager.eventBus.getNotificationService2().deleteToken();
        completableEmitter.onComplete();
    }
}
