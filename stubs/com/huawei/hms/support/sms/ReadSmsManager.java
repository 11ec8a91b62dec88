// Stand-in for HMS Account Kit's ReadSmsManager (SMS consent), which is not served. HMS Core is not
// on this machine, so startConsent fails with ApiException.
package com.huawei.hms.support.sms;

import android.app.Activity;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.huawei.hms.common.HmsUnavailable;

public final class ReadSmsManager {

    private ReadSmsManager() {
    }

    public static Task<Void> startConsent(Activity activity, String phoneNumber) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(HmsUnavailable.exception("SMS consent"));
        return source.task;
    }
}
