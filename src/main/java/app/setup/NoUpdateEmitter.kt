/*
 * Sends an empty UpdateInfo into the session channel, signalling no update.
 */
package app.setup

import release.UpdateInfo

class NoUpdateEmitter(private val provider: SessionScope) {

    suspend fun emitNoUpdate() {
        provider.channel.send(UpdateInfo())
    }
}
