package by.melrano.service.hms.instance

import android.content.Context
import by.melrano.service.core.ServiceInstance
import com.huawei.agconnect.crash.AGConnectCrash
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.analytics.HiAnalyticsTools

/**
 * This [ServiceInstance] tells whether the HUAWEI native services are available
 * and enables crash collection and analytics logging when initialized.
 *
 * @see HuaweiServiceInstance.isAvailable
 * @see HuaweiServiceInstance.initialize
 * @see ServiceInstance
 *
 * @param context A Context of the application package.
 * */
class HuaweiServiceInstance(private val context: Context) : ServiceInstance {

    override fun isAvailable(): Boolean {
        // The aaid value is discarded; this read matters only through an exception it may throw,
        // which reaches the caller instead of returning false.
        HmsInstanceId.getInstance(context).aaid
        return HmsInstanceId.getInstance(context) != null
    }

    override fun initialize() {

        // isAvailable is not consulted here, so callers should check it before initializing.
        AGConnectCrash.getInstance().enableCrashCollection(true)
        HiAnalyticsTools.enableLog()
    }
}
