package by.melrano.service.hms.notification

import a8.f_2
import ah.l0_2
import android.content.Context
import android.util.Log
import app.push.notification.TopicSubscribeCallback
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.HmsMessaging
import com.huawei.hms.push.RemoteMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import n5.PushService

class HuaweiNotificationService : HmsMessageService(), PushService,
    CoroutineScope {
    /**
     * The getter builds a fresh context on every access. The handler logs uncaught exceptions from
     * coroutines launched in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = f_2.j().plus(l0_2.b)
            .plus(CoroutineExceptionHandler { _, e ->
                Log.e(logTag, "Coroutine error", e)
            })
    private var token: String? = null
    private var pendingToken: String? = null
    private var instanceId: HmsInstanceId? = null
    private val logTag = "HuaweiPush"

    @Throws(ApiException::class)
    override fun deleteToken() {
        Log.d(logTag, "Deleting token")
        // Nothing is deleted unless both pendingToken and instanceId are set. "HCM" is the scope
        // passed with the token.
        pendingToken?.let { t ->
            instanceId?.deleteToken(t, "HCM")
        }
    }

    /**
     * retryCount is handed on to the callback together with the topic and context. Exceptions
     * thrown synchronously here are logged and not rethrown.
     */
    fun subscribeToTopic(context: Context, retryCount: Int, topic: String) {
        Log.d(logTag, "Subscribing to topic: $topic (retry: $retryCount)")
        try {
            HmsMessaging.getInstance(context)
                .subscribe(topic)
                .b(
                    TopicSubscribeCallback(this, topic, retryCount, context)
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

    /**
     * The token is set only by this callback, so getToken returns an empty string until it fires.
     */
    override fun onNewToken(newToken: String?) {
        super.onNewToken(newToken)
        Log.d(logTag, "onNewToken")
        token = newToken
    }

    override fun getToken() = token.orEmpty()

    companion object {
        val serviceLazy = lazy { HuaweiNotificationService() }
    }
}
