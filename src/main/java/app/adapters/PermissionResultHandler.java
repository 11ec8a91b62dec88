/*
 * Decides from a permission result map whether location permission was granted; both coarse and
 * fine location must be present and true. If so, it starts location updates without prompting.
 * Otherwise it calls the tracker's denied callback, but only when the result came within 300 ms of
 * the last launch.
 */
package app.adapters;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PermissionResultHandler extends Lambda implements Function1 {

    public final LocationTracker tracker;

    public PermissionResultHandler(LocationTracker locationTracker) {
        super(1);
        this.tracker = locationTracker;
    }

    @Override
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        
        int locationGranted = 0;
        
        // A null map is treated as denied.
        if (map != null) {
            
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            
            for (Map.Entry entry : (Iterable<Map.Entry>) map.entrySet()) {
                String str = (String) entry.getKey();
                
                boolean matchesLocation = false;
                
                if (Intrinsics.areEqual(str, "android.permission.ACCESS_COARSE_LOCATION") || Intrinsics.areEqual(str, "android.permission.ACCESS_FINE_LOCATION")) {
                    
                    matchesLocation = true;
                }
                
                if (matchesLocation) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            
            for (Map.Entry entry2 : (Iterable<Map.Entry>) linkedHashMap.entrySet()) {
                
                if (((Boolean) entry2.getValue()).booleanValue()) {
                    linkedHashMap2.put(entry2.getKey(), entry2.getValue());
                }
            }
            
            // Map keys are unique, so a size of 2 means both location permissions were granted;
            // coarse alone gives 1 and counts as denied.
            if (linkedHashMap2.size() == 2) {
                
                locationGranted = 1;
            }
        }
        
        LocationTracker locationTracker = this.tracker;
        
        if (locationGranted != 0) {
            locationTracker.startLocationUpdates(false);
        } else { 
            // For example, a launch at time t with the result at t+120 ms calls deniedCallback,
            // while a result at t+2000 ms does nothing. If lastRequestTime is still 0, the gap is
            // huge and nothing is called.
            if (System.currentTimeMillis() - locationTracker.lastRequestTime <= 300) {
                Function0 deniedCallback = locationTracker.deniedCallback;
                
                if (deniedCallback != null) {
                    deniedCallback.invoke();
                }
            }
        }
        
        return Unit.INSTANCE;
    }
}
