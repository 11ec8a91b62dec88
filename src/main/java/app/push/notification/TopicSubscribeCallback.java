/*
 * Handles completion of a topic subscription task. On success it logs the topic. When the failure
 * is an ApiException with one specific status code and retries is above zero, it logs a warning
 * and launches SubscribeTopicCoroutine on the service, which acts as the coroutine scope, passing
 * the same retries value. Every other failure is logged as an error with its exception.
 */
package app.push.notification;

import android.content.Context;
import android.util.Log;

import by.melrano.service.hms.notification.HuaweiNotificationService;

import kotlin.jvm.internal.Intrinsics;

import com.huawei.hms.common.ApiException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

public final class TopicSubscribeCallback implements OnCompleteListener {
    public final HuaweiNotificationService service;
    public final String topic;
    public final int retries;
    public final Context context;

    @Override
    public final void onComplete(Task task) {
        int i = this.retries;
        Lazy lazy = HuaweiNotificationService.serviceLazy;
        HuaweiNotificationService service = this.service;
        Intrinsics.checkNotNullParameter(service, "this$0");
        String topic = this.topic;
        Intrinsics.checkNotNullParameter(topic, "$topic");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");

        if (task.isSuccessful()) {
            String TAG = service.logTag;
            Log.d(TAG, "Successfully subscribed to topic: " + topic);
        } else {
            // A null exception, or one that is not an ApiException, skips the retry branch and
            // reaches the generic error log below.
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                // Other ApiException status codes are not retried and fall through to the error
                // log below.
                if (apiException.getStatusCode() == 907122054) {
                    // Once retries reaches zero, this code is logged as a final failure instead of
                    // being relaunched.
                    if (i > 0) {
                        String TAG = service.logTag;
                        Log.w(TAG, "Push Kit initializing, retrying in 2 seconds...");

                        BuildersKt.launch(service, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscribeTopicCoroutine(service, context, topic, i, null));
                    } else {
                        String TAG = service.logTag;
                        Log.e(TAG, "Failed to subscribe to topic: " + topic, exception);
                    }
                    // Returning here keeps this case from also reaching the generic error log
                    // below.
                    return;
                }
            }

            String TAG = service.logTag;
            Log.e(TAG, "Failed to subscribe to topic: " + topic, exception);
        }
    }

    public TopicSubscribeCallback(HuaweiNotificationService service,
                                  String topic,
                                  int retries,
                                  Context context) {
        this.service = service;
        this.topic = topic;
        this.retries = retries;
        this.context = context;
    }
}
