/*
 * Routes Play services task results, history paging requests and a seven-value RxJava combine into
 * code held by the target object. The success branch chosen by type does one of three things:
 * starts location updates on a LocationTracker, launches an install-started coroutine on a
 * GoogleUpdateService, or stores a fix on a LocationController. Paging reads the presenter's
 * pending date range and page size and asks it for one page. The combine folds seven integers into
 * one checksum.
 */
package app.adapters;



import android.location.Location;





import app.location.LocationController;






import app.flow.HistoryListFragment;
import app.flow.HistoryListPresenter;
import app.flow.PeriodFilter;

import location.LocationSnapshot;

import com.google.android.gms.location.LocationSettingsResponse;

import com.google.android.gms.tasks.OnSuccessListener;


import history.PageRequestListener;

import io.reactivex.functions.Function7;


import org.joda.time.DateTime;




import kotlin.jvm.internal.Intrinsics;


import app.security2.ChecksumUtil;




import app.update4.GoogleUpdateService;
import app.update4.InstallStartedContinuationKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One adapter for many callback interfaces. type selects the branch in onSuccess. The other methods ignore type and cast target to a fixed class, so target must match
 * the interface the instance is used through, or a ClassCastException follows.
 */
public final class CallbackAdapter implements OnSuccessListener, app.tasks.OnSuccessListener, PageRequestListener, Function7 {
    /**
     * Used only by onSuccess; 0 and 1 pick fixed branches, and any other value falls through to
     * the location branch.
     */
    public final int type;
    public final Object target;

    public CallbackAdapter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Function7
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        // target must be a byte array here. Its checksum seeds a chain in which each hashSeed call
        // takes the next input, that input's index 0 to 6, and the previous result, so the input
        // order changes the result.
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
        HistoryListPresenter presenter = fragment.listPresenter;
        DateTime startTime = presenter.pendingRequest.startTime;
        DateTime endTime = presenter.pendingRequest.endTime;
        Integer page = pageNumber;
        // A page size of 0 falls back to 20 items. For example, pageSize 0 and pageNumber 3 give
        // limit 20 and offset 60, while pageSize 25 and page 2 give offset 50, so page 0 starts at
        // offset 0.
        Integer limit = presenter.pageSize == 0 ? null : Integer.valueOf(presenter.pageSize);
        if (limit == null) {
            limit = 20;
        }
        presenter.loadPage(new PeriodFilter(startTime, endTime, limit * page, limit, page));
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                LocationTracker locationTracker = (LocationTracker) this.target;
                LocationSettingsResponse settingsResponse = (LocationSettingsResponse) obj;
                Intrinsics.checkNotNullParameter(locationTracker, "this$0");
                // A successful settings check passes true, so a missing permission leads to a
                // permission request.
                locationTracker.startLocationUpdates(true);
                return;
            case 1:
                GoogleUpdateService googleUpdateService = (GoogleUpdateService) this.target;
                Void result = (Void) obj;
                // The service serves as the coroutine scope. The default start schedules
                // installStartedContinuation immediately, and onSuccess returns without waiting
                // for it.
                BuildersKt.launch(googleUpdateService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> InstallStartedContinuationKt.installStartedContinuation(googleUpdateService, continuation));
                return;
            default:
                LocationController locationController = (LocationController) this.target;
                Location location = (Location) obj;
                Intrinsics.checkNotNullParameter(locationController, "this$0");
                // A null location is ignored, leaving locationState and lastLocation unchanged.
                if (location != null) {
                    LocationSnapshot point = LocationSnapshot.of(location);
                    locationController.locationState.setValue(point);
                    locationController.lastLocation = point;
                    return;
                }
                return;
        }
    }
}
