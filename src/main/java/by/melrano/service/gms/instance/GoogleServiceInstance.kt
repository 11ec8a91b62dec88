package by.melrano.service.gms.instance

import by.melrano.service.core.ServiceInstance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations

/**
 * This [ServiceInstance] tells whether the google firebase services are available
 * and enables Crashlytics collection when initialized.
 *
 * @see GoogleServiceInstance.isAvailable
 * @see GoogleServiceInstance.initialize
 * @see ServiceInstance
 * */
class GoogleServiceInstance : ServiceInstance {

    /**
     * @return true in case is available for the functioning of the google firebase dependencies.
     * */
    override fun isAvailable(): Boolean {
        // Any exception thrown while getting the Firebase installations instance counts as "not
        // available" instead of reaching the caller.
        return runCatching {
            FirebaseInstallations.getInstance()
        }.isSuccess
    }

    /**
     * Enables the Crashlytics collection.
     * */
    override fun initialize() {
        // This does not check isAvailable first, so it is meant to run only after isAvailable
        // returned true.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * The class keeps no state, so this shared instance behaves the same as a new one.
     */
    companion object {
        /**
         * The shared [GoogleServiceInstance].
         * */
        val instance = GoogleServiceInstance()
    }
}
