package app.update4

import model.UpdateState

internal suspend fun GoogleUpdateService.installStartedContinuation() {
    // A successful completeUpdate is reported as kind 6 with no error.
    installChannel.send(UpdateState(kind = 6))
}
