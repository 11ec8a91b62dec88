/*
 * Listens for the HMS SMS-retrieved broadcast and, when the status is successful and message text
 * is present, launches the short-lived AcrossActivity through activityResultLauncher.
 * AcrossActivity hands back its own starting intent as the result, so the SMS text arrives in the
 * launcher's callback.
 */
package by.melrano.service.hms.sms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.huawei.hms.support.api.client.Status

class HuaweiSmsBroadcastReceiver(
    private val activity: Activity,
    private val activityResultLauncher: ActivityResultLauncher<Intent>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            if ("com.huawei.hms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                val bundle = intent.extras
                // A missing bundle or status gives a null statusCode, which fails the check below,
                // so the broadcast is dropped.
                val status = bundle?.get("com.huawei.hms.auth.api.phone.EXTRA_STATUS") as Status?
                // status code 0 means the SMS was retrieved successfully
                if (status?.statusCode == 0) {
                    try {
                        if (bundle != null && bundle.containsKey("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")) {
                            activityResultLauncher.launch(Intent(activity, AcrossActivity::class.java).apply {
                                putExtra(
                                    "com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE",
                                    bundle.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")
                                )
                            })
                        }
                    } catch (e: ActivityNotFoundException) {
                        // no activity to handle the intent, the SMS is ignored
                    }
                }
            }
        }
    }


    class AcrossActivity : AppCompatActivity() {

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The result code is always RESULT_CANCELED even though the returned intent carries
            // the SMS text, so the launcher's callback must read the extra without filtering on
            // RESULT_OK.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }
}
