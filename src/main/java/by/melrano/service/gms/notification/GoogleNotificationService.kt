/*
 * Firebase-backed NotificationService that fetches the messaging token once, when constructed, and
 * serves it through getToken. A lazy companion holds one shared instance.
 */
package by.melrano.service.gms.notification

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import by.melrano.service.core.NotificationService

class GoogleNotificationService : FirebaseMessagingService(), NotificationService {
    /**
     * Null until the fetch in init succeeds, and stays null if that task fails.
     */
    private var token: String? = null

    init {
        val task = FirebaseMessaging.getInstance().token
        task.addOnCompleteListener { completeTask ->
            if (completeTask.isSuccessful) {
                token = completeTask.result
            }
        }
    }

    companion object {
        @JvmField
        val serviceLazy = lazy { GoogleNotificationService() }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Builds the notification part from the message bundle when it carries one
        message.notification

        message.data
    }

    override fun deleteToken() {
        // Only asks Firebase to delete the token; the cached token field is left unchanged.
        FirebaseMessaging.getInstance().deleteToken()
    }

    /**
     * Returns an empty string while no token has been fetched.
     */
    override fun getToken() = token.orEmpty()

    override fun onDeletedMessages()
    {

    }

    override fun onMessageSent(msgId: String) {

    }

    override fun onSendError(msgId: String, e: Exception) {

    }

    override fun onNewToken(token: String) {

    }
}
