/*
 * Adapts the Play Core update manager to the AppUpdater interface by turning its callback tasks
 * into flows that each emit one value. Each flow starts a request, and the request's callbacks
 * launch a continuation that sends the result on a channel. The flow then suspends on receive and
 * emits what arrives. Install states from the listener registered at construction also go to
 * installChannel. A pending installUpdate flow may therefore receive a listener state rather than
 * the completeUpdate result.
 */
package app.update4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.SupervisorJob
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import by.melrano.service.core.update.UpdateService as AppUpdater
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

class GoogleUpdateService(context: Context): AppUpdater, CoroutineScope {
    /**
     * The getter builds a fresh SupervisorJob on every access. Each launch therefore runs under
     * its own job, and a failure in one never cancels another.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main + UpdateExceptionHandler()

    private val appUpdateManager = AppUpdateManagerFactory.create(context)
    /**
     * These are unbuffered channels, so each continuation's send waits until a flow receives it.
     */
    val versionChannel = Channel<Int>()
    val downloadChannel = Channel<StateUpdateApp>()
    val installChannel = Channel<StateUpdateApp>()

    /**
     * Emits the available version code, or -1 when the lookup fails, then completes.
     */
    override fun checkVersion(version: Int): Flow<Int> = flow {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            launch { checkVersionContinuation(info) }
        }.addOnFailureListener {
            launch { checkVersionFailureContinuation() }
        }
        emit(versionChannel.receive())
    }

    override val sizeFile: String? get() = null

    override fun downloadUpdate(activity: Activity): Flow<StateUpdateApp> = flow {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            launch { downloadResultContinuation(info) }
        }.addOnFailureListener {
            // a failed lookup emits no state
        }
        emit(downloadChannel.receive())
    }

    override fun installUpdate(): Flow<StateUpdateApp> = flow {
        // The completeUpdate outcome shares installChannel with listener states, so the flow emits
        // whichever is sent first.
        appUpdateManager.completeUpdate().addOnSuccessListener {
            launch { installStartedContinuation() }
        }.addOnFailureListener { error ->
            launch { installErrorContinuation(error) }
        }
        emit(installChannel.receive())
    }

    override fun clean() { }

    init {
        // Every install state update from the manager is sent on installChannel through
        // installStateContinuation.
        appUpdateManager.registerListener(InstallStateUpdatedListener { state -> launch { installStateContinuation(state) } })
    }

    companion object {
        // Maps a Play Core install status to the status of a StateUpdateApp
        fun Int.mapInstallStatus(): StatusUpdate = when (this) {
            // For example, FAILED maps to FAILED, which installStateContinuation turns into an error.
            // Unlisted statuses fall back to UNKNOWN, the same as PENDING.
            InstallStatus.PENDING -> StatusUpdate.UNKNOWN
            InstallStatus.CANCELED -> StatusUpdate.CANCELED
            InstallStatus.FAILED -> StatusUpdate.FAILED
            InstallStatus.INSTALLED -> StatusUpdate.INSTALLED
            InstallStatus.INSTALLING -> StatusUpdate.INSTALLING
            InstallStatus.DOWNLOADING -> StatusUpdate.DOWNLOADING
            InstallStatus.DOWNLOADED -> StatusUpdate.DOWNLOADED
            else -> StatusUpdate.UNKNOWN
        }
    }

    /**
     * Every coroutineContext includes this handler, so uncaught exceptions from launched
     * continuations stop here.
     */
    class UpdateExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // exceptions are ignored
        }
    }
}
