// Stand-in for HMS Location Kit's FusedLocationProviderClient, which is not served. It hands on to the
// platform LocationManager: last known fix, and updates from the GPS (high accuracy) or network
// provider at the requested interval and displacement.
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            Location best = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
            source.setResult(best);
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.task;
    }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (manager == null) {
            source.setException(new IllegalStateException("no location service"));
            return source.task;
        }
        // Any priority except high accuracy, PRIORITY_NO_POWER included, actively polls the
        // network provider here, whereas in HMS Location Kit a no-power request only receives
        // fixes that other apps obtain.
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            removeLocationUpdates(callback);
            // The request's fastest interval is dropped here, whereas HMS Location Kit uses it as
            // the fastest rate at which updates are delivered.
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                    listener, looper != null ? looper : Looper.getMainLooper());
            synchronized (listeners) {
                listeners.put(callback, listener);
            }
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.task;
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null && manager != null) {
            manager.removeUpdates(listener);
        }
        source.setResult(null);
        return source.task;
    }
}
