// Stand-in for HMS Push Kit's HmsMessaging, which is not served. HMS Core is not on this machine, so
// topic subscription fails with ApiException.
package com.huawei.hms.push;

import android.content.Context;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.huawei.hms.common.HmsUnavailable;

public class HmsMessaging {

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> subscribe(String topic) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(HmsUnavailable.exception("subscribe to " + topic));
        return source.task;
    }
}
