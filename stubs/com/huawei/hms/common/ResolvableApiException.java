// Stand-in for HMS Core's ResolvableApiException, which is not served: an ApiException that carries
// a PendingIntent the user can follow to resolve it.
package com.huawei.hms.common;

import android.app.PendingIntent;

import com.huawei.hms.support.api.client.Status;

public class ResolvableApiException extends ApiException {

    private final PendingIntent resolution;

    public ResolvableApiException(Status status, PendingIntent resolution) {
        super(status);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
