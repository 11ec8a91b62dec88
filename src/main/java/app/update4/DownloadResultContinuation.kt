/*
 * Turns the update info from a successful lookup into one StateUpdateApp and sends it on
 * downloadChannel, where downloadUpdate's flow is waiting for it. A reported install status takes
 * precedence. Otherwise availability decides the status.
 */
package app.update4

import app.update4.GoogleUpdateService.Companion.mapInstallStatus
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

internal suspend fun GoogleUpdateService.downloadResultContinuation(info: AppUpdateInfo) {
    // The send suspends until downloadUpdate receives, since the channel is unbuffered. Any status
    // other than UNKNOWN goes through mapInstallStatus, so DOWNLOADING becomes DOWNLOADING.
    downloadChannel.send(
        StateUpdateApp(
            when (info.installStatus()) {
                // With no install under way, the status comes from availability: not available gives
                // NOT_AVAILABLE, available gives AVAILABLE, anything else gives UNKNOWN.
                InstallStatus.UNKNOWN -> when (info.updateAvailability()) {
                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> StatusUpdate.NOT_AVAILABLE
                    UpdateAvailability.UPDATE_AVAILABLE -> StatusUpdate.AVAILABLE
                    else -> StatusUpdate.UNKNOWN
                }
                else -> info.installStatus().mapInstallStatus()
            }
        )
    )
}
