package app.update4

import model.UpdateState

internal suspend fun GoogleUpdateService.installErrorContinuation(error: Exception) {
    // A failed completeUpdate is reported as kind 6 carrying the failure.
    installChannel.send(UpdateState(kind = 6, error = error))
}
