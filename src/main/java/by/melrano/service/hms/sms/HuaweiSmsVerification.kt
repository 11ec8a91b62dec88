package by.melrano.service.hms.sms

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import by.melrano.service.core.sms.SmsVerification
import com.huawei.hms.support.sms.ReadSmsManager

/**
 * This is a definition and implementation of sms receiver based on the HUAWEI ReadSmsManager
 * */
class HuaweiSmsVerification(
    activity: ComponentActivity,
    resultLauncher: ActivityResultLauncher<Intent>,
    lifecycle: Lifecycle? = null,
    onParserCode: ((msg: String?) -> String?)? = null

) : SmsVerification(activity, lifecycle, onParserCode) {

    /**
     * The filter for the SMS retrieved broadcast
     * */
    private var intentFilter = IntentFilter("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")

    /**
     * Returns whatever filter is current, so a filter given to setIntentFilter applies only to
     * reads made afterwards.
     */
    override fun getIntentFilter(): IntentFilter = intentFilter

    /**
     * Replaces the default SMS retrieved action; reads made before this call keep the old filter.
     */
    fun setIntentFilter(intentFilter: IntentFilter) {
        this.intentFilter = intentFilter
    }

    /**
     * The receiver is an instanced [HuaweiSmsBroadcastReceiver]
     * */
    private val broadcastReceiver: BroadcastReceiver =
        HuaweiSmsBroadcastReceiver(activity, resultLauncher)


    /**
     * The same receiver object is returned on every call, so registering and unregistering refer
     * to one instance.
     */
    override fun getBroadcastReceiver(): BroadcastReceiver = broadcastReceiver

    /**
     * Starts the SMS consent for the given phone; on success the phone is added to the
     * known phones, failures are ignored.
     * @param phone is a phone number from the auth Sms
     * */
    override fun onCodeReceived(phone: String) {
        // The phone is added to phones only on success; failures are swallowed with no log and no
        // signal to the caller.
        ReadSmsManager.startConsent(activity, phone)
            .addOnSuccessListener { phones.add(phone) }
            .addOnFailureListener {

            }

    }

    /**
     * Null when the result, its data intent or the message extra is missing.
     */
    override fun getMessage(result: ActivityResult?): String? =
        result?.data?.getStringExtra("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")


}
