/*
 * Handles the SMS Retriever broadcast for the user-consent flow. On a success status it takes the
 * consent intent from the extras and hands it to the activity result launcher, so the consent
 * screen's result comes back to whoever registered that launcher.
 */
package by.melrano.service.gms.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class GoogleSmsBroadcastReceiver(
    private val activityResultLauncher: ActivityResultLauncher<Intent>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // A missing extras bundle or status leaves status null, which matches no branch, so
            // nothing happens.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            val status: Int? = smsRetrieverStatus?.statusCode

            when (status) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        // A null consent intent throws here and, like any launch failure, is
                        // caught and dropped.
                        activityResultLauncher.launch(consentIntent!!)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }
    }
}
