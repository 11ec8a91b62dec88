package app.update4

import app.update4.GoogleUpdateService.Companion.mapInstallStatus
import com.google.android.play.core.install.InstallState
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

/**
 * Every install state is sent as INSTALLING. Only a status that maps to FAILED carries an error.
 */
internal suspend fun GoogleUpdateService.installStateContinuation(installState: InstallState) {
    installChannel.send(
        StateUpdateApp(
            StatusUpdate.INSTALLING,
            code = installState.installErrorCode(),
            error = if (installState.installStatus()
                    .mapInstallStatus() == StatusUpdate.FAILED
            ) Exception("Error install application") else null
        )
    )
}
