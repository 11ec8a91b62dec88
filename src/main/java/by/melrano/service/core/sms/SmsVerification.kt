/*
 * Abstract base that ties a subclass's BroadcastReceiver to an activity's lifecycle, registering
 * it on ON_START and unregistering it on ON_STOP. handleResult reads text via getMessage, extracts
 * a code with extractCode and calls onCodeReceived once per entry in phones.
 */
package by.melrano.service.core.sms

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.HashSet
import java.util.regex.Pattern

/**
 * This class is used to ensure SMS is verified.
 */
abstract class SmsVerification(
    val activity: ComponentActivity,
    lifecycle: Lifecycle?,
    var extractCode: ((String?) -> String?)?,
) {

    /**
     * Because this is a set, a repeated entry yields only one onCodeReceived call per
     * handleResult.
     */
    val phones: HashSet<String> = hashSetOf()

    abstract fun getIntentFilter(): IntentFilter

    abstract fun getBroadcastReceiver(): BroadcastReceiver

    init {
        // Default extractor: the first run of 4 to 6 digits in the message
        extractCode = extractCode ?: { message: String? ->
            message.takeIf { !it.isNullOrEmpty() }?.let { code ->
                Pattern.compile("[0-9]{4,6}").matcher(code).takeIf {
                    // find locates the first match and group(0) returns it; for "code 12345678"
                    // the greedy range takes "123456". A null, empty or digit-free message gives
                    // null.
                    it.find()
                }?.group(0)
            }
        }
        // With a null lifecycle no observer is added, so this class never registers the receiver.
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                try {
                    // Unregistering first prevents a double registration on a repeated ON_START.
                    // This needs getBroadcastReceiver to return the same instance on each call,
                    // and the IllegalArgumentException thrown when the receiver isn't registered
                    // is swallowed.
                    activity.unregisterReceiver(getBroadcastReceiver())
                } catch (e: java.lang.IllegalArgumentException) {
                    e.message
                } catch (e: Exception) {
                }
                activity.registerReceiver(getBroadcastReceiver(), getIntentFilter())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                try {
                    activity.unregisterReceiver(getBroadcastReceiver())
                } catch (e: java.lang.IllegalArgumentException) {
                    e.message
                } catch (e: Exception) {
                }
            }
        })
    }

    abstract fun getMessage(result: ActivityResult?): String?

    abstract fun onCodeReceived(messageText: String)

    fun handleResult(result: ActivityResult): String {
        // getMessage(result) calls the abstract member; extractCode?.invoke uses the lambda
        // property. An unmatched message yields "".
        return getMessage(result).run {
            (extractCode?.invoke(this) ?: "").also {
                // toList copies the set, so onCodeReceived may change phones while it runs.
                phones.toList().map {
                    onCodeReceived(it)
                }
            }
        }
    }
}
