package app.update4

import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

internal suspend fun GoogleUpdateService.installStartedContinuation() {
    // A successful completeUpdate is reported as INSTALLING with no error.
    installChannel.send(StateUpdateApp(StatusUpdate.INSTALLING))
}
