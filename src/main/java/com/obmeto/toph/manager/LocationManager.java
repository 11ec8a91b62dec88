/*
 * Declares the location operations: whether updates are active, optionally with an error dialog,
 * the latest known position, a stream of on/off changes, and the listener for activity results.
 */
package com.obmeto.toph.manager;

import com.obmeto.toph.api.entity.DataEntities;

import io.reactivex.subjects.PublishSubject;

public interface LocationManager {
        boolean isLocationEnabled(boolean showErrorDialog);

        DataEntities.LocationData getCurrentLocation();

        PublishSubject<Boolean> getLocationStateObservable();

        LocationActivityListener getLocationActivityListener();
}
