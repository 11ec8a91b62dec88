// Stand-in for HMS Location Kit's LocationCallback, which is not served: receives location updates.
package com.huawei.hms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
