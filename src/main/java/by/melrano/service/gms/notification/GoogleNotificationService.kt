package by.melrano.service.gms.notification

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import n5.PushService
import xb.r_2

class GoogleNotificationService : FirebaseMessagingService(), PushService {
    private var token: String? = null

    /**
     * The token fetch is asynchronous. Until it succeeds getToken returns an empty string, and a
     * failed fetch leaves it empty.
     */
    init {
        val task = FirebaseMessaging.getInstance().token
        task.addOnCompleteListener { completeTask ->
            if (completeTask.isSuccessful) {
                token = completeTask.result
            }
        }
    }

    companion object {
        /**
         * Kotlin's lazy builds one shared instance on first access and reuses it afterwards.
         */
        val serviceLazy = lazy { GoogleNotificationService() }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Builds the notification part from the message bundle when it carries one
        if (message.c == null && r_2.l(message.a)) {
            message.c = RemoteMessage.a_2(r_2(message.a))
        }

        if (message.c == null) {
            if (r_2.l(message.a)) {
                message.c = RemoteMessage.a_2(
                    r_2(message.a))
            }
        }

        message.j0()
    }

    override fun deleteToken() {
        FirebaseMessaging.getInstance().deleteToken()
    }

    /**
     * A null token is turned into an empty string, so callers never receive null.
     */
    override fun getToken() = token.orEmpty()

    override fun onDeletedMessages()
    {

    }

    override fun onMessageSent(msgId: String) {

    }

    override fun onSendError(msgId: String, e: Exception?) {

    }

    override fun onNewToken(token: String) {

    }
}
