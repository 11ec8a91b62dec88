package app.update4

import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

internal suspend fun GoogleUpdateService.installErrorContinuation(error: Exception) {
    // A failed completeUpdate is reported as INSTALLING carrying the failure.
    installChannel.send(StateUpdateApp(StatusUpdate.INSTALLING, error = error))
}
