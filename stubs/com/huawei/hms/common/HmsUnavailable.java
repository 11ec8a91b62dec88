// Part of the HMS Core stand-ins (com.huawei.*), which are not served. HMS Core (the Huawei device
// services) is not on this machine: calls that need it fail with this status.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public final class HmsUnavailable {

    /** HMS Core is not installed. */
    public static final int SERVICE_MISSING = 1;

    private HmsUnavailable() {
    }

    public static ApiException exception(String what) {
        return new ApiException(new Status(SERVICE_MISSING, "HMS Core is not available: " + what));
    }
}
