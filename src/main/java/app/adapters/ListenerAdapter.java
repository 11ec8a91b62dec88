package app.adapters;

import android.content.IntentSender;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import app.batches.BatchHistoryFragment;
import batches.BatchListAdapter;
import app.batches.BatchListFragment;
import kotlin.jvm.internal.Intrinsics;
import app.coroutines.CoroutineLauncher;
import app.crashlytics.CrashlyticsExecutors;
import app.crashnative.NativeComponent;
import app.crashnative.NativeComponentProxy;
import kotlin.jvm.functions.Function1;
import app.layout.OnMeasuredListener;
import app.location.LocationController;
import app.payment.mastercard.TransactionOutcomeListener;
import app.safety.rx.EnabledVerifyCoroutine;
import app.safety.rx.ServiceCoroutineScope;
import app.security.AttestationService;
import app.storage.SecureStorage;
import app.storage.TerminalDataRepository;
import app.tasks.Continuation;
import app.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import app.tasks.Task;
import app.tasks.TaskCompletion;
import app.util2.ActivationManager;

import callback.Listener;
import callback.ValueProvider;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.material.navigation.NavigationView;
import com.huawei.hms.location.LocationSettingsResponse;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.EventListener;

import registration.SmsVerificationFragment;

/**
 * Each instance serves one callback interface, chosen by the caller. In methods that switch on
 * kind, kind selects the branch, and target is cast to the type that branch expects. A mismatched
 * kind and target pair fails with ClassCastException only when the callback fires.
 */
public final class ListenerAdapter implements
        androidx.activity.result.ActivityResultCallback,
        OnCompleteListener,
        app.tasks.OnSuccessListener,
        Listener.Handler2,
        Continuation,
        OnFailureListener,
        OnMeasuredListener,
        CompletableOnSubscribe,
        ObservableOnSubscribe,
        NavigationView.b_2,
        SingleOnSubscribe,
        EventListener.Factory {
    public final int kind;
    public final Object target;

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kind 0 forwards the activity result to the callback. Any other kind treats it as an SMS
        // retrieval result.
        switch (kind) {
            case 0:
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
                // If reading the code throws, the input field and presenter are left untouched.
                // Failures in setText or submitCode are swallowed as well, so this callback never
                // throws.
                try {
                    String readSms = fragment.smsVerification.readCode(result);
                    fragment.views.codeInput.setText(readSms);
                    fragment.presenter14.submitCode(readSms);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    @Override
    public final void onMeasured() {
        switch (kind) {
            case 6:
                BatchListFragment.BatchListViews listViews = (BatchListFragment.BatchListViews) target;
                BatchListFragment batchListFragment = listViews.fragment;
                BatchListAdapter adapter = batchListFragment.adapter;
                // The adapter is attached only once the list has been measured, and then the first
                // page, index 0, is requested.
                listViews.recyclerView.setAdapter(adapter);
                batchListFragment.presenter8.loadPage(0);
                return;
            default:
                BatchHistoryFragment historyFragment = (BatchHistoryFragment) target;
                historyFragment.views.recyclerView.setAdapter(historyFragment.adapter);
                historyFragment.presenter9.loadPage(0);
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        com.google.firebase.messaging.c_2.a_2 pending = (com.google.firebase.messaging.c_2.a_2) target;
        int state = com.google.firebase.messaging.b_2.b;
        // The task outcome is not inspected, so completion is signalled the same way on success
        // and on failure.
        pending.b.d(null);
    }

    @Override
    public final void accept(ValueProvider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) target;
        proxy.getClass();
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The provider is queried once per callback, and the result is stored on the proxy.
        NativeComponent component = (NativeComponent) provider.get();
        proxy.component.set(component);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletion completion = (TaskCompletion) target;
        ExecutorService executorService = CrashlyticsExecutors.executor;
        // This copies the task outcome into the completion. A failed task must carry an exception,
        // otherwise requireNonNull throws. The continuation itself always returns null.
        if (task.isSuccessful()) {
            completion.setResult(task.getResult());
            return null;
        }
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        completion.setException(exception);
        return null;
    }

    @Override
    public final void onFailure(Exception exception) {
        LocationTracker tracker = (LocationTracker) target;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Only an ApiException with status code 6 (RESOLUTION_REQUIRED in CommonStatusCodes) goes
        // on. Every other failure is ignored here.
        if (!(exception instanceof ApiException) || ((ApiException) exception).a.a != 6) {
            return;
        }
        // Any error while launching the resolution is swallowed, so the failure never leaves this
        // listener.
        try {
            ResolvableApiException resolvable = exception instanceof ResolvableApiException ? (ResolvableApiException) exception : null;
            if (resolvable != null) {
                androidx.activity.result.c_2 launcher = tracker.permissionLauncher;
                IntentSender intentSender = resolvable.a.c.getIntentSender();
                // The request uses no fill-in intent and zero flag mask and flag values.
                launcher.a(new IntentSenderRequest(intentSender, null, 0, 0));
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        LocationController controller = (LocationController) target;
        LocationSettingsResponse response = (LocationSettingsResponse) obj;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The settings response is not read. Any successful check starts updates with true.
        controller.startLocationUpdates(true);
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) throws GServicesUpdateRequiredException {
        switch (kind) {
            case 10:
                AttestationService attestationService = (AttestationService) target;
                // This throws before emitting, so outdated services reach subscribers as an error
                // rather than as a false value.
                if (!attestationService.storage.getServicesStatus().isUpToDate()) {
                    throw new GServicesUpdateRequiredException();
                }
                observableEmitter.onNext(Boolean.TRUE);
                observableEmitter.onComplete();
                return;
            case 11:
                ServiceCoroutineScope scope = (ServiceCoroutineScope) target;
                Intrinsics.checkNotNullParameter(scope, "this$0");
                Intrinsics.checkNotNullParameter(observableEmitter, "emmiter");
                // Emission is left to the coroutine, which receives the emitter. This method
                // returns without emitting.
                CoroutineLauncher.launch(scope, null, 0, new EnabledVerifyCoroutine(scope, observableEmitter, null), 3);
                return;
            default:
                TerminalDataRepository repository = (TerminalDataRepository) target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
                SecureStorage secureStorage = repository.storage;
                // Emits true only when both merchant_id and tid are non-null in storage, then
                // completes. Exactly one value is emitted.
                observableEmitter.onNext(Boolean.valueOf((secureStorage.getValue("merchant_id") == null || secureStorage.getValue("tid") == null) ? false : true));
                observableEmitter.onComplete();
                return;
        }
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        TransactionOutcomeListener outcomeListener = (TransactionOutcomeListener) target;
        // Nothing is emitted here. The Single stays pending until the listener uses the stored
        // emitter, and a later subscription replaces it.
        outcomeListener.emitter = singleEmitter;
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) throws com.huawei.hms.common.ApiException {
        ActivationManager activationManager = (ActivationManager) target;
        // A failure in reset propagates out of subscribe, and then onComplete is not reached.
        activationManager.eventBus.getClient().reset();
        completableEmitter.onComplete();
    }

    @Override
    public final EventListener create(Call call) {
        // A listener is built per call from the shared target.
        return EventListener.a((EventListener) target, call);
    }
}
