package by.melrano.service.gms.market

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import by.melrano.service.core.MarketService

/**
 * This is a Service for opening the Application Google App Store.
 * @see MarketService
 * @param context in this constructor is use the context of the class Context.
 * */
class GoogleMarketService(private val context: Context) : MarketService {

    /**
     * This is the function that will be open an APP Google Play Stores
     * @param packageId   in this case is use the id or package name of the aplication.
     * */
    override fun openMarket(packageId: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageId")
        )

        // Finds the Play Store app among the activities that can handle the web link, matched by
        // its package name.
        val googleMarket: ResolveInfo? = context.packageManager.queryIntentActivities(intent, 0)
            .firstOrNull { it.activityInfo.packageName == ("com.android.vending") }

        if (googleMarket != null) {
            // Pinning the package opens the store app directly; otherwise any handler for the
            // link, such as a browser, may open it.
            intent.`package` = "com.android.vending"
        }

        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With no handler startActivity would throw, so the request is dropped silently.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * This is a definition of the type of Application Store that we will be able to open.
     * */
    override fun getStoreName(): String = "Google play"

}
