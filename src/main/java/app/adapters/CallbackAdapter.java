package app.adapters;

import abt.AbTesting;

import app.util2.ActivationManager;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;


import callbacks.ValueCallback;

import com.google.firebase.abt.AbtException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.huawei.agconnect.common.api.HaBridge;
import com.huawei.hms.common.ApiException;

import configstore.ConfigContainer;

import app.location.LocationController;

import coroutines.CoroutineLauncher;

import crashlytics.CrashlyticsUtils;

import dispatch.SubscriberNotification;

import encoding.Encoding;

import eventstore.EventStore;

import app.flow.HistoryListFragment;
import app.flow.HistoryListPresenter;
import app.flow.PeriodFilter;

import location.LocationSnapshot;

import com.google.android.gms.location.LocationSettingsResponse;

import com.google.android.gms.tasks.OnSuccessListener;
import gmstasks.TaskContinuation;
import gmstasks.TaskHandle;

import guard.Guard;

import history.PageRequestListener;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function7;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;

import registration.RegistrationPresenter;

import remoteconfig.RemoteConfig;

import rollouts.RolloutsStateValue;
import rollouts.RolloutsSubscriber;

import kotlin.jvm.internal.Intrinsics;

import scheduling.WorkInitializer;

import app.security2.ChecksumUtil;

import subscriptions.RolloutsSubscriptionHandler;

import app.tasks.TaskCompletionSource;

import transport.TransportContext;

import app.update4.GoogleUpdateService;
import app.update4.InstallStartedContinuation;

/**
 * One adapter for many callback interfaces. type selects the branch in onConfigFetched and
 * onSuccess. The other methods ignore type and cast target to a fixed class, so target must match
 * the interface the instance is used through, or a ClassCastException follows.
 */
public final class CallbackAdapter implements OnSuccessListener, ValueCallback, app.tasks.OnSuccessListener, Guard.CriticalSection, EventStore.StoreFunction, TaskContinuation, app.tasks.OnFailureListener, PageRequestListener, ObservableOnSubscribe, CompletableOnSubscribe, Function7 {
    public final int type;
    public final Object target;

    public CallbackAdapter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Function7
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        byte[] bytes = (byte[]) this.target;

        long readChecksum = ChecksumUtil.readChecksum(0, bytes);
        
        long hashSeed = ChecksumUtil.hashSeed(0, (Integer) obj, readChecksum);
        
        long hashSeed2 = ChecksumUtil.hashSeed(1, (Integer) obj2, hashSeed);
        
        long hashSeed3 = ChecksumUtil.hashSeed(2, (Integer) obj3, hashSeed2);
        
        long hashSeed4 = ChecksumUtil.hashSeed(3, (Integer) obj4, hashSeed3);
        
        long hashSeed5 = ChecksumUtil.hashSeed(4, (Integer) obj5, hashSeed4);
        
        long hashSeed6 = ChecksumUtil.hashSeed(5, (Integer) obj6, hashSeed5);
        
        return Long.valueOf(ChecksumUtil.hashSeed(6, (Integer) obj7, hashSeed6));
    }

    @Override // history.PageRequestListener
    public final void onPageRequested(int pageNumber) {
        HistoryListFragment.ListHolder holder = (HistoryListFragment.ListHolder) this.target;
        HistoryListFragment fragment = holder.fragment;
        HistoryListPresenter presenter = fragment.presenter;
        DateTime startTime = presenter.pendingRequest.startTime;
        DateTime endTime = presenter.pendingRequest.endTime;
        Integer page = pageNumber;
        Integer limit = presenter.pageSize == 0 ? null : Integer.valueOf(presenter.pageSize);
        if (limit == null) {
            limit = 20;
        }
        presenter.loadPage(new PeriodFilter(startTime, endTime, limit * page, limit, page));
    }

    @Override // guard.Guard.CriticalSection
    public final Object execute() {
        WorkInitializer callback = (WorkInitializer) this.target;
        Iterator it = callback.store.loadActiveContexts().iterator();

        while (it.hasNext()) {
            callback.scheduler.schedule((TransportContext) it.next(), 1);
        }
        
        return null;
    }

    @Override // gmstasks.TaskContinuation
    public final Object onConfigFetched(TaskHandle task) {
        switch (this.type) {
            case 6:
                CountDownLatch latch = (CountDownLatch) this.target;
                ExecutorService executorService = CrashlyticsUtils.executorService;
                latch.countDown();
                return null;
            default:
                RemoteConfig config = (RemoteConfig) this.target;
                boolean successful = task.isSuccessful();
                if (successful) {
                    // The cache is cleared even when the container turns out to be null.
                    config.fetchedCache.clear();
                    ConfigContainer container = (ConfigContainer) task.getResult();
                    if (container == null) {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    } else {
                        JSONArray experiments = container.abtExperiments;
                        AbTesting abTesting = config.abTesting;
                        if (abTesting != null) {
                            try {
                                abTesting.replaceAllExperiments(RemoteConfig.toExperimentMaps(experiments));
                            } catch (AbtException e) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            }
                        }
                        RolloutsSubscriptionHandler rolloutsHandler = config.rolloutsHandler;
                        try {
                            RolloutsStateValue rolloutsState = rolloutsHandler.stateFactory.getActiveRolloutsState(container);
                            for (RolloutsSubscriber subscriber : rolloutsHandler.subscribers) {
                                // Each subscriber is notified on the handler's executor, not on
                                // the calling thread.
                                rolloutsHandler.executor.execute(new SubscriberNotification(3, subscriber, rolloutsState));
                            }
                        } catch (FirebaseRemoteConfigException e) {
                            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e);
                        }
                    }
                }
                return Boolean.valueOf(successful);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        HaBridge.f((TaskCompletionSource) this.target, exc);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                LocationTracker locationTracker = (LocationTracker) this.target;
                LocationSettingsResponse settingsResponse = (LocationSettingsResponse) obj;
                Intrinsics.checkNotNullParameter(locationTracker, "this$0");
                locationTracker.startLocationUpdates(true);
                return;
            case 1:
                GoogleUpdateService googleUpdateService = (GoogleUpdateService) this.target;
                Void result = (Void) obj;
                CoroutineLauncher.launch(googleUpdateService, null, 0, new InstallStartedContinuation(googleUpdateService, null), 3);
                return;
            default:
                LocationController locationController = (LocationController) this.target;
                Location location = (Location) obj;
                Intrinsics.checkNotNullParameter(locationController, "this$0");
                if (location != null) {
                    LocationSnapshot point = LocationSnapshot.of(location);
                    locationController.locationState.setValue(point);
                    locationController.lastLocation = point;
                    return;
                }
                return;
        }
    }

    @Override // io.reactivex.CompletableOnSubscribe
    public final void subscribe(CompletableEmitter completableEmitter) throws ApiException {
        ActivationManager activationManager = (ActivationManager) this.target;
        activationManager.eventBus.getClient().invoke();
        completableEmitter.onComplete();
    }

    @Override // eventstore.EventStore.StoreFunction
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.target;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.encoding;
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
        return null;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter observableEmitter) {
        RegistrationPresenter registrationPresenter = (RegistrationPresenter) this.target;
        observableEmitter.onNext(registrationPresenter.cryptoFactory.create().generate());
        observableEmitter.onComplete();
    }
}
