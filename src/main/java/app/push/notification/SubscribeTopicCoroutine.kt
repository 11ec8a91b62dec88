package app.push.notification

import android.content.Context
import by.melrano.service.hms.notification.HuaweiNotificationService
import kotlinx.coroutines.delay

// Waits 2 s, then calls subscribeToTopic again with the count lowered by one.
class SubscribeTopicCoroutine(
    private val service: HuaweiNotificationService,
    private val context: Context,
    private val topic: String,
    private val code: Int,
) {
    suspend operator fun invoke() {
        delay(2000)
        // The count is passed on unchecked here, so any floor or stop condition for retries lies
        // in subscribeToTopic.
        service.subscribeToTopic(context, code - 1, topic)
    }
}
