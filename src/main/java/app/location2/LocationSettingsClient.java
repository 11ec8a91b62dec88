package app.location2;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import l7.c_2;
import u8.i_2;

public final class LocationSettingsClient extends com.google.android.gms.common.api.b_2<com.google.android.gms.common.api.a_2.c_2.c_3> {
    public LocationSettingsClient(Activity activity) {
        super(activity, LocationServices2.API, null, com.google.android.gms.common.api.b_2.a_2.c);
    }

    /**
     * Completes the task with EmptyResult when status.a is zero or below. Otherwise it fails the
     * task with an exception carrying the status.
     */
    public static final class SettingsResultCallback implements c_2<LocationSettingsResult> {
        public final u8.i_2<EmptyResult> completer;

        public SettingsResultCallback(u8.i_2<EmptyResult> taskSource) {
            this.completer = taskSource;
        }

        @Override
        public final void a(LocationSettingsResult result) {
            Status status = result.a;
            if (status.a <= 0) {
                this.completer.b(new EmptyResult(0));
                return;
            }
            // A status with a non-null c becomes a ResolvableApiException, so callers can tell it
            // apart from a plain ApiException.
            if (status.c != null) {
                this.completer.a(new ResolvableApiException(status));
            } else {
                this.completer.a(new ApiException(status));
            }
        }
    }
}
