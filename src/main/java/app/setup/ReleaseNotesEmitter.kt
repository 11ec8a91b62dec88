/*
 * Publishes one release note into the session channel, taken from the first soft update, or an
 * empty UpdateInfo if the list is empty.
 */
package app.setup

import com.obmeto.toph.api.entity.SoftUpdate
import com.obmeto.toph.api.entity.toReleaseNote
import release.UpdateInfo

class ReleaseNotesEmitter(
    private val updates: List<SoftUpdate>,
    private val provider: SessionScope
) {
    suspend fun emitReleaseNotes() {
        if (updates.isNotEmpty()) {
            // Later entries in the list are never sent.
            val releaseNote = updates.first().toReleaseNote()
            provider.channel.send(releaseNote)
        } else {
            // No update available: publish an empty release note
            provider.channel.send(UpdateInfo())
        }
    }
}
