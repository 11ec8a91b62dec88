// Stand-in for HMS Location Kit's SettingsClient, which is not served. It reads the platform
// LocationManager: the check succeeds when a provider is on, and otherwise fails with status 6
// (resolution required) and a resolution that opens the system location settings.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.support.api.client.Status;

public class SettingsClient {

    public static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            source.setResult(new LocationSettingsResponse(gps, network));
        } else {
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            source.setException(new ResolvableApiException(
                    new Status(RESOLUTION_REQUIRED, "location settings are off"), resolution));
        }
        return source.task;
    }
}
