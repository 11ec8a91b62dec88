/*
 * Wraps the Play Core in-app update manager and turns its callback-based tasks into one-value
 * Flows. Each flow starts a Play task and then suspends on a rendezvous Channel. The task's
 * success or failure listener launches a coroutine in this scope that sends the result, and the
 * flow emits whatever it receives. channelInstall is shared: installUpdate and the registered
 * install-state listener both send to it, so a collecting installUpdate flow may receive either
 * value.
 */
package by.melrano.service.gms.market

import android.app.Activity
import android.content.Context

import by.melrano.service.core.update.UpdateService
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Implements UpdateService and acts as its own CoroutineScope, so listener callbacks can launch
 * suspending sends.
 */
@ExperimentalCoroutinesApi
class GoogleUpdateService(context: Context) : UpdateService, CoroutineScope {

    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    /**
     * Unbuffered rendezvous channel: each send suspends until a flow calls receive, which carries
     * one version code from checkVersion's task listeners to its flow.
     */
    @ExperimentalCoroutinesApi
    internal val channelVersion = Channel<Int>()
    /**
     * Carries one download status from the appUpdateInfo success listener to downloadUpdate's
     * flow.
     */
    @ExperimentalCoroutinesApi
    internal val channelDownload = Channel<StateUpdateApp>()
    @ExperimentalCoroutinesApi
    internal val channelInstall = Channel<StateUpdateApp>()

    /**
     * Forwards every install-state change as INSTALLING with the state's install error code. An
     * error is attached only when the state's install status maps to FAILED.
     */
    private val installListener = InstallStateUpdatedListener { state ->
        launch {
            channelInstall.send(
                StateUpdateApp(
                    status = StatusUpdate.INSTALLING,
                    code = state.installErrorCode(),
                    error = if (getStatusUpdate(state.installStatus()) == StatusUpdate.FAILED)
                        Exception("Error install application")
                    else null
                )
            )
        }

    }

    init {
        appUpdateManager.registerListener(installListener)
    }

    /**
     * Launched sends run on the main dispatcher. Exceptions from those coroutines go to this
     * handler, whose body is empty.
     */
    @ExperimentalCoroutinesApi
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {

            }

        }

    @ExperimentalCoroutinesApi
    override fun clean() {
    }

    /**
     * Emits the available version code from the store, or -1 when the info request fails. For
     * example, a successful lookup reporting 57 emits 57.
     */
    @ExperimentalCoroutinesApi
    override fun checkVersion(currentVersionCode: Int): Flow<Int> {
        return flow<Int> {
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    launch {
                        channelVersion.send(appUpdateInfo.availableVersionCode())
                    }
                }
                .addOnFailureListener {
                    launch {
                        channelVersion.send(-1)
                    }
                }
            // Suspends until one of the listeners above sends, so the flow emits exactly one
            // value.
            emit(channelVersion.receive())
        }
    }


    @ExperimentalCoroutinesApi
    override fun downloadUpdate(activity: Activity): Flow<StateUpdateApp> {
        return flow<StateUpdateApp> {
            // Starts a FLEXIBLE update flow with request code 1 only when an update is available,
            // but sends the mapped status in every success case.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        1
                    )
                }
                launch {
                    channelDownload.send(
                        StateUpdateApp(
                            getStatusUpdate(
                                appUpdateInfo
                            )
                        )
                    )
                }
            }.addOnFailureListener { e -> throw e }
            emit(channelDownload.receive())
        }
    }

    /**
     * Asks the manager to complete a downloaded flexible update. Success and failure both report
     * INSTALLING, and only the failure carries the exception.
     */
    @ExperimentalCoroutinesApi
    override fun installUpdate(): Flow<StateUpdateApp> {
        return flow<StateUpdateApp> {
            appUpdateManager.completeUpdate()
                .addOnSuccessListener {
                    launch {
                        channelInstall.send(StateUpdateApp(status = StatusUpdate.INSTALLING))
                    }
                }.addOnFailureListener { e ->
                    launch {
                        channelInstall.send(
                            StateUpdateApp(
                                status = StatusUpdate.INSTALLING,
                                error = e
                            )
                        )
                    }
                }
            emit(channelInstall.receive())
        }

    }

    /**
     * Prefers the install status. The update availability decides the result only while the
     * install status is UNKNOWN. For example, UNKNOWN with UPDATE_AVAILABLE gives AVAILABLE, and
     * DOWNLOADING gives DOWNLOADING whatever the availability.
     */
    private fun getStatusUpdate(appUpdateInfo: AppUpdateInfo): StatusUpdate {
        return if (appUpdateInfo.installStatus() == InstallStatus.UNKNOWN) {
            when (appUpdateInfo.updateAvailability()) {
                UpdateAvailability.UPDATE_AVAILABLE -> StatusUpdate.AVAILABLE
                UpdateAvailability.UPDATE_NOT_AVAILABLE -> StatusUpdate.NOT_AVAILABLE
                else -> StatusUpdate.UNKNOWN
            }
        } else getStatusUpdate(appUpdateInfo.installStatus())
    }

    /**
     * Maps Play install status codes one-to-one; any other code, such as PENDING, becomes UNKNOWN.
     */
    private fun getStatusUpdate(installStatus: Int): StatusUpdate {
        return when (installStatus) {
            InstallStatus.FAILED -> StatusUpdate.FAILED
            InstallStatus.CANCELED -> StatusUpdate.CANCELED
            InstallStatus.DOWNLOADING -> StatusUpdate.DOWNLOADING
            InstallStatus.INSTALLED -> StatusUpdate.INSTALLED
            InstallStatus.INSTALLING -> StatusUpdate.INSTALLING
            InstallStatus.DOWNLOADED -> StatusUpdate.DOWNLOADED
            else -> StatusUpdate.UNKNOWN
        }
    }


}
