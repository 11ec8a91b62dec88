package by.melrano.service.gms.sms

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import by.melrano.service.core.sms.SmsVerification
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * This is a definition and implementation of sms receiver based on the google SmsRetriever
 * */
class GoogleSmsVerification(
    activity: ComponentActivity,
    resultLauncher: ActivityResultLauncher<Intent>,
    lifecycle: Lifecycle? = null,
    onParserCode: ((msg: String?) -> String?)? = null
) : SmsVerification(activity, lifecycle, onParserCode) {

    override fun getIntentFilter(): IntentFilter = intentFilter


    /**
     * The filter for the SMS retrieved broadcast
     * */
    private val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    /**
     * The receiver is an instanced [GoogleSmsBroadcastReceiver]
     * */
    private val broadcastReceiver: BroadcastReceiver = GoogleSmsBroadcastReceiver(resultLauncher)


    /**
     * The same receiver object is returned on every call, so registering and unregistering refer
     * to one instance.
     */
    override fun getBroadcastReceiver(): BroadcastReceiver = broadcastReceiver

    /**
     * Starts the SMS user consent for the given phone; on success the phone is added to the
     * known phones, on failure the error is logged.
     * @param phone is a phone number from the auth Sms
     * */
    override fun onCodeReceived(phone: String) {
        // The phone is added to phones only once the consent request succeeds, so a failed start
        // leaves phones unchanged.
        SmsRetriever
            .getClient(activity)
            .startSmsUserConsent(phone)
            .addOnSuccessListener { phones.add(phone) }
            .addOnFailureListener {
                // Failures are only logged; the caller gets no signal and the phone is not
                // recorded.
                Log.e("SmsRetriever", it.message, it)
            }
    }

    /**
     * Null when the result, its data intent or the message extra is missing.
     */
    override fun getMessage(result: ActivityResult?): String? = result?.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

}
