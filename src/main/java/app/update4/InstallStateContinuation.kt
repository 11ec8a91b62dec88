package app.update4

import app.update4.GoogleUpdateService.Companion.mapInstallStatus
import com.google.android.play.core.install.InstallState
import model.UpdateState

/**
 * Every install state is sent as kind 6. Only a status that maps to 8 (FAILED) carries an error.
 */
internal suspend fun GoogleUpdateService.installStateContinuation(installState: InstallState) {
    installChannel.send(
        UpdateState(
            kind = 6,
            target = installState.installErrorCode(),
            error = if (installState.installStatus()
                    .mapInstallStatus() == 8
            ) Exception("Error install application") else null
        )
    )
}
