/*
 * HMS Push NotificationService that caches the token delivered through onNewToken and subscribes
 * to topics, handing each result and its retry count to a completion callback. It also acts as a
 * CoroutineScope on the main dispatcher whose handler logs uncaught errors. A lazy companion holds
 * one shared instance.
 */
package by.melrano.service.hms.notification

import android.content.Context
import android.util.Log
import app.push.notification.TopicSubscribeCallback
import app.tasks.OnCompleteListener
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.HmsMessaging
import com.huawei.hms.push.RemoteMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import by.melrano.service.core.NotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class HuaweiNotificationService : HmsMessageService(), NotificationService,
    CoroutineScope {
    /**
     * The getter builds a new SupervisorJob on every access, so coroutines launched through
     * separate accesses do not share a parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob().plus(Dispatchers.Main)
            .plus(CoroutineExceptionHandler { _, e ->
                Log.e(logTag, "Coroutine error", e)
            })
    /**
     * Set only by onNewToken; getToken returns an empty string until then.
     */
    private var token: String? = null
    private var pendingToken: String? = null
    private var instanceId: HmsInstanceId? = null
    @JvmField
    val logTag = "HuaweiPush"

    @Throws(ApiException::class)
    override fun deleteToken() {
        Log.d(logTag, "Deleting token")
        // Deletion uses pendingToken rather than token, and is skipped when either pendingToken or
        // instanceId is null.
        pendingToken?.let { t ->
            instanceId?.deleteToken(t, "HCM")
        }
    }

    fun subscribeToTopic(context: Context, retryCount: Int, topic: String) {
        Log.d(logTag, "Subscribing to topic: $topic (retry: $retryCount)")
        try {
            // Exceptions thrown while starting the subscription are logged here, while the task's
            // outcome goes to TopicSubscribeCallback together with the topic, retry count and
            // context.
            HmsMessaging.getInstance(context)
                .subscribe(topic)
                .addOnCompleteListener(
                    // The callback class is raw, so it is cast to the listener of this Void task.
                    @Suppress("UNCHECKED_CAST")
                    (TopicSubscribeCallback(this, topic, retryCount, context) as OnCompleteListener<Void>)
                )
        } catch (e: Exception) {
            Log.e(logTag, "Exception during subscription", e)
        }
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        Log.d(logTag, "onMessageReceived: ${message?.data}")

        message?.let {
            it.notification?.title
            it.notification?.body
            it.dataOfMap
        }
    }

    override fun onNewToken(newToken: String?) {
        super.onNewToken(newToken)
        Log.d(logTag, "onNewToken")
        token = newToken
    }

    override fun getToken() = token.orEmpty()

    companion object {
        @JvmField
        val serviceLazy = lazy { HuaweiNotificationService() }
    }
}
