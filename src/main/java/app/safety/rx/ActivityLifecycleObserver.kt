/*
 * Wires AppServices to activity lifecycle callbacks. Creating a ComponentActivity installs a
 * GeolocationSettingsHelper and a fresh ServiceCoroutineScope. Starting any activity launches a
 * collector in the manager's scope that pushes each enabled-state value from the location service
 * into booleanSubject. Stopping one cancels the manager's coroutine context, which ends that
 * collector.
 */
package app.safety.rx

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.location.SettingsNavigator
import app.setup.GeolocationSettingsHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActivityLifecycleObserver(private val manager: AppServices) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Other Activity types get no helper or scope.
        val componentActivity = activity as? ComponentActivity
        if (componentActivity != null) {
            val settingsNavigator =
                SettingsNavigator(
                    60000L,
                    200.0f,
                    2,
                )
            manager.geolocationHelper =
                GeolocationSettingsHelper(componentActivity, componentActivity.lifecycle, settingsNavigator)
            manager.getLocationService()
            manager.scope = ServiceCoroutineScope(manager.stateHolder)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        manager.launch {
            ServiceStateCollector(manager).collectState()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Cancelling the context's Job also cancels the collection launched in onActivityStarted.
        manager.coroutineContext.cancel()
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class ServiceStateCollector(private val manager: AppServices) {
        /**
         * Returns at once if the location service or its state flow is null; otherwise it keeps
         * collecting until the flow ends or the job is cancelled.
         */
        suspend fun collectState() {
            (manager.getLocationService())?.stateFlow()?.let { flow ->
                flow.collectLatest { isEnabled ->
                    ServiceStateForwarder(manager, isEnabled).forward()
                }
            }
        }

        class ServiceStateForwarder(private val manager: AppServices, private val isEnabled: Boolean) {
            fun forward() {
                manager.booleanSubject.onNext(isEnabled)
            }
        }
    }
}
