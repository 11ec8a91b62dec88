/*
 * Turns the permission dialog's result map into a decision. Updates start only when coarse and
 * fine location both come back granted. A denial that arrives right after the request instead runs
 * the controller's fallback callback.
 */
package app.location;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionMapHandler extends Lambda implements Function1 {

    public final LocationController owner;

    @Override
    public final Object invoke(Object obj) {
        boolean granted = false;
        Map granted2 = (Map) obj;
        // A null map counts as a denial.
        if (granted2 != null) {
            Map permissionMap = new LinkedHashMap();
            // Keeps only the two location keys and ignores any other permission in the result.
            for (Map.Entry next : (Set<Map.Entry>) granted2.entrySet()) {
                String key = (String) next.getKey();
                if (Intrinsics.areEqual(key, "android.permission.ACCESS_COARSE_LOCATION")
                        || Intrinsics.areEqual(key, "android.permission.ACCESS_FINE_LOCATION")) {
                    permissionMap.put(next.getKey(), next.getValue());
                }
            }
            Map neededPermissions = new LinkedHashMap();
            // Keeps the entries whose value is true. For example, {COARSE:true, FINE:false} leaves
            // one entry, so granted stays false.
            for (Map.Entry next2 : (Set<Map.Entry>) permissionMap.entrySet()) {
                if ((Boolean) next2.getValue()) {
                    neededPermissions.put(next2.getKey(), next2.getValue());
                }
            }
            // Both coarse and fine location have to be granted.
            if (neededPermissions.size() == 2) {
                granted = true;
            }
        }
        LocationController controller = this.owner;
        if (granted) {
            // Passing false stops a prompt from being reopened from this handler.
            controller.startLocationUpdates(false);
        } else if (System.currentTimeMillis() - controller.lastRequestTime <= 300 && controller.fallbackCallback != null) {
            // Reached when a denial arrives within 300 ms of launchPermissionRequest and a
            // fallback is set. For example, a launch at 1000 and a result at 1200 give 200 and
            // reach this line, while a result at 1400 gives 400 and does nothing.
            controller.fallbackCallback.invoke();
        }
        return Unit.INSTANCE;
    }

    public PermissionMapHandler(LocationController locationController) {
        super(1);
        this.owner = locationController;
    }
}
