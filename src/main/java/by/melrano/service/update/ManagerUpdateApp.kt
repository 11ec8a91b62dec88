/*
 * Picks the newest app version offered by a list of update services, then drives download, install
 * and store navigation through the service that offered it. A check collects each service's
 * version flow, keeps the highest in version and currentService, and reports AVAILABLE to
 * stateUpdateListener only when it beats currentVersionCode. downloadUpdate, installUpdate,
 * getNameGoToStore and openMarket all depend on currentService, which only a check assigns. Once
 * statusUpdate is set, later automatic checks are skipped until installUpdate emits a state or
 * resetStatusUpdate clears it.
 */
package by.melrano.service.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import by.melrano.service.core.MarketService
import by.melrano.service.core.update.UpdateService
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ManagerUpdateApp(
    private val currentVersionCode: Int,
    private val services: List<UpdateService>
) : CoroutineScope {

    private var version: Int = 0
    private var currentService: UpdateService? = null

    /**
     * Minimum gap in milliseconds between automatic checks; the default is 7 days, 604,800,000 ms.
     */
    var periodCheckVersion = 1000L * 60 * 60 * 24 * 7

    private var statusUpdate: StatusUpdate? = null

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }

    var stateUpdateListener: StateUpdateListener? = null

    fun checkVersionFlow(
        manual: Boolean = false,
        lastTime: Long = 0,
        onlyCheck: Boolean = false,
        onUpdateVersion: ((Int) -> Unit)? = null
    ): Flow<Boolean> {
        return flow<Boolean> {
            val currentTime = Calendar.getInstance().timeInMillis
            version = 0
            // && binds tighter than ||, so a non-manual check is skipped when the last one was
            // under periodCheckVersion ago or an update is already reported, while a manual check
            // always runs. Example: lastTime one day ago gives 86,400,000 < 604,800,000, so it is
            // skipped; lastTime 0 never skips on time alone.
            val check = !manual && (
                    lastTime != 0L && currentTime - lastTime < periodCheckVersion || statusUpdate != null
                    )
            if (!check) {
                // the highest version offered by any service wins
                for (service in services) {
                    // Errors are swallowed per service, so one failing service does not stop the
                    // loop; the strict < keeps the earlier service on a tie.
                    service.checkVersion()
                        .flowOn(Dispatchers.IO)
                        .catch { }
                        .collect {
                            if (version < it) {
                                version = it
                                currentService = service
                            }
                        }
                }

                // Reports the found version, or currentVersionCode when no service returned
                // anything above 0.
                onUpdateVersion?.invoke(if (version != 0) version else currentVersionCode)
                if (currentVersionCode < version) {
                    // With onlyCheck the newer version and its service are kept, but no status is
                    // stored or announced.
                    if (!onlyCheck) {
                        statusUpdate = StatusUpdate.AVAILABLE
                        stateUpdateListener?.onStateUpdate(
                            StateUpdateApp(
                                StatusUpdate.AVAILABLE,
                                sizeFile = currentService?.sizeFile
                            )
                        )
                    }
                } else {
                    // No newer version was found, so every service is asked to clean up.
                    for (service in services) {
                        service.clean()
                    }
                }
            }
            // Emits true whether the check ran or was skipped.
            emit(true)
        }
    }

    fun checkVersion(
        manual: Boolean = false,
        lastTime: Long = 0,
        onlyCheck: Boolean = false,
        onUpdateVersion: ((Int) -> Unit)? = null
    ) {
        // Runs the check and discards its result.
        launch {
            checkVersionFlow(manual, lastTime, onlyCheck, onUpdateVersion)
                .collect()
        }
    }

    fun downloadUpdate(activity: Activity) {
        launch {
            currentService?.downloadUpdate(activity)
                ?.catch { }
                ?.collectLatest {
                    stateUpdateListener?.onStateUpdate(it)
                }
        }
    }

    fun installUpdate() {
        CoroutineScope(Dispatchers.Main).launch {
            currentService?.installUpdate()
                ?.catch { }
                ?.collectLatest {
                    // Every state emitted during install clears statusUpdate, so automatic checks
                    // can run again.
                    statusUpdate = null
                    stateUpdateListener?.onStateUpdate(it)
                }
        }
    }

    private fun isMarket() = currentService is MarketService

    fun getNameGoToStore(): String {
        // Builds a phrase suffix with the store name when the chosen service is a MarketService
        // that provides one, otherwise the site text.
        return if (isMarket())
            (currentService as? MarketService)?.getStoreName()?.let { " в $it" } ?: " на сайт"
        else " на сайт"
    }

    fun openMarket(context: Context, packageId: String) {
        if (isMarket()) {
            (currentService as? MarketService)?.openMarket(packageId)
        } else {
            val url = "https://www.store-site.example"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets a non-Activity context start the viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Launching only when some app resolves the intent avoids ActivityNotFoundException.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    fun resetStatusUpdate() {
        // Clearing the status re-enables automatic checks; listeners then get UNKNOWN and the
        // chosen service cleans up.
        statusUpdate = null
        stateUpdateListener?.onStateUpdate(StateUpdateApp(StatusUpdate.UNKNOWN))
        currentService?.clean()
    }
}
