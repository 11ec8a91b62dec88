package app.adapters;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;


import app.amount.AmountErrorHolder;
import app.batches.BatchHistoryFragment;
import app.batches.BatchListFragment;
import kotlin.jvm.internal.Intrinsics;
import app.config.ConfigActivator;
import app.configdata.ConfigContainer;
import app.core.LazyValue;
import app.coroutines.CoroutineLauncher;
import app.crashlytics.CrashlyticsExecutors;
import app.deferred.Deferred;
import app.deferred.DeferredHandler;
import app.deferred.PendingDeferred;
import kotlin.jvm.functions.Function1;
import location.LocationSnapshot;
import history.PageRequestListener;
import app.hmstasks.HmsTask;
import app.keys.ActivationRef;
import app.messaging.CombinedTaskCallback;
import app.messaging.RegistrationClient;
import app.messaging.TopicSubscriber;
import app.playtasks.TaskFailureListener;
import app.proxy.DeferredProxy;
import remoteconfig.RemoteConfigService;
import app.safety.rx.DetectAppsCoroutine;
import app.safety.rx.ServiceCoroutineScope;
import app.security2.ChecksumUtil;
import app.storage.TerminalDataRepository;
import app.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import app.tasks.SuccessContinuation;
import app.tasks.Task;
import app.tasks.TaskCompletion;
import app.tasks.Tasks;
import app.transport.Synchronizer;
import app.update4.CheckVersionFailureContinuation;
import app.update4.GoogleUpdateService;
import app.update4.TaskCallbacks;
import app.work.ScheduledWork;

import by.melrano.service.gms.notification.GoogleNotificationService;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.utils.HexUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function8;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared adapter, dispatched by kind. onPageRequested uses 13 or other, then uses 8 or other,
 * onSuccess uses 1, 3 or other, and subscribe(SingleEmitter) uses 4 or other. Target must match
 * the cast in the chosen branch.
 */
public final class TaskAdapter implements
        androidx.activity.result.ActivityResultCallback,
        OnSuccessListener,
        TaskFailureListener,
        SingleOnSubscribe,
        Synchronizer.Action,
        Deferred,
        Continuation,
        SuccessContinuation,
        BiFunction,
        PageRequestListener,
        ObservableOnSubscribe,
        Function8 {
    public final int kind;
    public final Object target;

    public TaskAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function1 dialogCallback = (Function1) target;
        Map map = (Map) obj;
        Intrinsics.checkNotNullParameter(dialogCallback, "$tmp0");
        dialogCallback.invoke(map);
    }

    @Override
    public final Object apply(Object obj0, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5,
            Object obj6, Object obj7) {
        byte[] tail = (byte[]) target;
        Integer a = (Integer) obj0;
        Integer b = (Integer) obj1;
        Integer c = (Integer) obj2;
        Integer d = (Integer) obj3;
        Integer e = (Integer) obj4;
        Integer f = (Integer) obj5;
        Integer gValue = (Integer) obj6;
        Integer h = (Integer) obj7;
        // This is a chained computation: each step seeds from the previous value, starting from a
        // checksum read out of target. The result therefore depends on the order of the eight
        // inputs and on their indices 0 to 7.
        long prev = ChecksumUtil.readChecksum(0, tail);
        long s0 = ChecksumUtil.hashSeed(0, a, prev);
        long s1 = ChecksumUtil.hashSeed(1, b, s0);
        long s2 = ChecksumUtil.hashSeed(2, c, s1);
        long s3 = ChecksumUtil.hashSeed(3, d, s2);
        long s4 = ChecksumUtil.hashSeed(4, e, s3);
        long s5 = ChecksumUtil.hashSeed(5, f, s4);
        long s6 = ChecksumUtil.hashSeed(6, gValue, s5);
        return ChecksumUtil.hashSeed(7, h, s6);
    }

    @Override
    public final void whenAvailable(DeferredHandler handler) {
        DeferredProxy proxy = (DeferredProxy) target;
        // The check and the registration run under the proxy lock, so both see the same delegate.
        // While it is pending, the handler is kept in pendingHandlers and also passed to the
        // current delegate.
        synchronized (proxy) {
            if (proxy.delegate instanceof PendingDeferred) {
                proxy.pendingHandlers.add(handler);
            }
            proxy.delegate.whenAvailable(handler);
        }
    }

    @Override
    public final void onPageRequested(int i) {
        switch (kind) {
            case 13:
                ((BatchListFragment.BatchListViews) target).fragment.presenter8.loadPage(i);
                return;
            default:
                ((BatchHistoryFragment) target).presenter9.loadPage(i);
                return;
        }
    }

    @Override
    public final Object then(Task task) throws IOException {
        switch (kind) {
            case 8:
                TaskCompletion completion = (TaskCompletion) target;
                // A failed task must carry an exception, otherwise requireNonNull throws. The
                // continuation returns null in both cases.
                ExecutorService executorService = CrashlyticsExecutors.executor;
                if (task.isSuccessful()) {
                    completion.setResult(task.getResult());
                    return null;
                }
                Exception exception = task.getException();
                Objects.requireNonNull(exception);
                completion.setException(exception);
                return null;
            default:
                ((RegistrationClient) target).getClass();
                Bundle bundle = (Bundle) task.getResultOrNull();
                // A missing bundle is reported as SERVICE_NOT_AVAILABLE. Otherwise the keys are
                // checked in order: registration_id, then unregistered, then error.
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                String registrationId = bundle.getString("registration_id");
                if (registrationId != null) {
                    return registrationId;
                }
                String unregistered = bundle.getString("unregistered");
                if (unregistered != null) {
                    return unregistered;
                }
                String error = bundle.getString("error");
                // RST maps to INSTANCE_ID_RESET, and any other error string becomes the message. A
                // bundle without any of the three keys is logged and treated as unavailable.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override
    public final Task continueOnSuccess(Object obj) {
        ConfigActivator activator = (ConfigActivator) target;
        Void it = (Void) obj;
        // The Void argument is ignored. The continuation runs on the activator's executor once
        // both cache tasks have finished.
        Task<ConfigContainer> fetchedTask = activator.fetchedCache.get();
        Task<ConfigContainer> activeTask = activator.activeCache.get();
        Task combinedTask = Tasks.whenAll(fetchedTask, activeTask);
        CombinedTaskCallback callback = new CombinedTaskCallback(activator, fetchedTask, activeTask, 1);
        return combinedTask.continueWithTask(activator.executor, callback);
    }

    @Override
    public final void onFailure(Exception exception) {
        GoogleUpdateService updateService = (GoogleUpdateService) target;
        // The exception is not used. Follow-up runs in a coroutine on the update service.
        CoroutineLauncher.launch(updateService, null, 0, new CheckVersionFailureContinuation(updateService, null), 3);
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 1:
                LocationTracker tracker = (LocationTracker) target;
                Location location = (Location) obj;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // A null location, meaning no fix yet, leaves both the flow and lastLocation
                // unchanged.
                if (location != null) {
                    LocationSnapshot point = LocationSnapshot.of(location);
                    tracker.locationFlow.setValue(point);
                    tracker.lastLocation = point;
                }
                return;
            case 3:
                GoogleNotificationService notificationService = (GoogleNotificationService) target;
                String str = (String) obj;
                LazyValue serviceLazy = GoogleNotificationService.serviceLazy;
                Intrinsics.checkNotNullParameter(notificationService, "this$0");
                // Each success overwrites the stored token.
                notificationService.token = str;
                return;
            default:
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TopicSubscriber subscriber = (TopicSubscriber) obj;
                com.google.firebase.messaging.a_2 instance = FirebaseMessaging.n;
                FirebaseMessaging.a_2 settings = messaging.g;
                boolean enabled;
                // The setting is read under its own lock. An explicit flag wins, otherwise the
                // value comes from the owning instance.
                synchronized (settings) {
                    settings.a();
                    Boolean flag = settings.c;
                    enabled = flag != null ? flag.booleanValue() : settings.this$0.a.g();
                }
                // A sync is scheduled with zero delay only when the setting is enabled, a topic
                // operation is queued, and no sync is running.
                if (enabled && subscriber.topicStore.peek() != null) {
                    boolean syncing;
                    synchronized (subscriber) {
                        syncing = subscriber.syncing;
                    }
                    if (!syncing) {
                        subscriber.scheduleSync(0L);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        ServiceCoroutineScope scope = (ServiceCoroutineScope) target;
        Intrinsics.checkNotNullParameter(scope, "this$0");
        Intrinsics.checkNotNullParameter(observableEmitter, "emmiter");
        CoroutineLauncher.launch(scope, null, 0, new DetectAppsCoroutine(scope, observableEmitter, null), 3);
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (kind) {
            case 4:
                RemoteConfigService configService = (RemoteConfigService) target;
                Intrinsics.checkNotNullParameter(configService, "this$0");
                Intrinsics.checkNotNullParameter(singleEmitter, "emitter");
                // The argument is the fetch interval in seconds. It is 0 when a reset is pending,
                // which forces a fresh fetch, and otherwise 365 days, or 31,536,000 s.
                long jSeconds = configService.resetDataService.isReset() ? 0L : TimeUnit.DAYS.toSeconds(365L);
                HmsTask<ConfigValues> fetchTask = configService.remoteConfig.fetch(jSeconds);
                fetchTask.addOnCanceledListener(new TaskCallbacks(1, configService, singleEmitter));
                fetchTask.addOnFailureListener(new AmountErrorHolder(singleEmitter, 4));
                return;
            default:
                TerminalDataRepository repository = (TerminalDataRepository) target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(singleEmitter, "emitter");
                ActivationRef token = new ActivationRef();
                // actRefKey may be null. The reference is emitted either way.
                token.actRefKey = repository.storage.getValue("actRefKey");
                singleEmitter.onSuccess(token);
                return;
        }
    }

    @Override
    public final Object apply(Object obj0, Object obj1) {
        ChecksumUtil checksumUtil = (ChecksumUtil) target;
        String it = (String) obj0;
        Long time = (Long) obj1;
        int mode = ToPhClient.mode;
        // The only effect is setting the token from the constant and time. The string input is
        // returned unchanged.
        checksumUtil.token = HexUtils.toHex(ChecksumUtil.packLongs(61442L, time));
        return it;
    }

    @Override
    public final Object execute() {
        return ((ScheduledWork) target).perform();
    }
}
