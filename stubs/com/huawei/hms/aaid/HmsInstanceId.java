// Stand-in for HMS Core's HmsInstanceId (push token / AAID), which is not served. HMS Core is not on
// this machine, so the AAID task fails and token calls throw ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.HmsUnavailable;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public Task<String> getAaid() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setException(HmsUnavailable.exception("AAID"));
        return source.task;
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw HmsUnavailable.exception("push token for " + appId);
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw HmsUnavailable.exception("push token for " + appId);
    }
}
