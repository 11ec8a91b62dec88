package app.adapters;

import android.location.Location;


import app.callbacks.AmountErrorHolder;
import app.batches.BatchHistoryFragment;
import app.batches.BatchListFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import location.LocationSnapshot;
import history.PageRequestListener;
import remoteconfig.RemoteConfigService;
import app.safety.rx.DetectAppsCoroutine;
import app.safety.rx.ServiceCoroutineScope;
import app.security2.ChecksumUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import app.tasks.Task;
import app.update4.CheckVersionFailureContinuationKt;
import app.update4.GoogleUpdateService;
import app.update4.TaskCallbacks;


import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.utils.HexConverter;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function8;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.concurrent.TimeUnit;

/**
 * Shared adapter, dispatched by kind. onPageRequested uses 13 or other, onSuccess uses 1,
 * and subscribe(SingleEmitter) serves kind 4. Target must match the cast in the chosen branch.
 */
public final class TaskAdapter implements
        androidx.activity.result.ActivityResultCallback,
        OnSuccessListener,
        OnFailureListener,
        SingleOnSubscribe,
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
    public final void onPageRequested(int i) {
        switch (kind) {
            case 13:
                ((BatchListFragment.BatchListViews) target).fragment.pageLoader.loadPage(i);
                return;
            default:
                ((BatchHistoryFragment) target).pagePresenter.loadPage(i);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        GoogleUpdateService updateService = (GoogleUpdateService) target;
        // The exception is not used. Follow-up runs in a coroutine on the update service.
        BuildersKt.launch(updateService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CheckVersionFailureContinuationKt.checkVersionFailureContinuation(updateService, continuation));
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
            default:
                return;
        }
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        ServiceCoroutineScope scope = (ServiceCoroutineScope) target;
        Intrinsics.checkNotNullParameter(scope, "this$0");
        Intrinsics.checkNotNullParameter(observableEmitter, "emmiter");
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> new DetectAppsCoroutine(scope, observableEmitter).invoke(continuation));
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (kind) {
            default:
                RemoteConfigService configService = (RemoteConfigService) target;
                Intrinsics.checkNotNullParameter(configService, "this$0");
                Intrinsics.checkNotNullParameter(singleEmitter, "emitter");
                // The argument is the fetch interval in seconds. It is 0 when a reset is pending,
                // which forces a fresh fetch, and otherwise 365 days, or 31,536,000 s.
                long jSeconds = configService.resetDataService.isReset() ? 0L : TimeUnit.DAYS.toSeconds(365L);
                Task<ConfigValues> fetchTask = configService.remoteConfig.fetch(jSeconds);
                fetchTask.addOnSuccessListener(new TaskCallbacks(1, configService, singleEmitter));
                fetchTask.addOnFailureListener(new AmountErrorHolder(singleEmitter, 4));
                return;
        }
    }

    @Override
    public final Object apply(Object obj0, Object obj1) {
        ChecksumUtil checksumUtil = (ChecksumUtil) target;
        String it = (String) obj0;
        Long time = (Long) obj1;
        int mode = ToPhClient.FLAG;
        // The only effect is setting the token from the constant and time. The string input is
        // returned unchanged.
        checksumUtil.token = HexConverter.byteArrayToHexString(ChecksumUtil.packLongs(61442L, time));
        return it;
    }
}
