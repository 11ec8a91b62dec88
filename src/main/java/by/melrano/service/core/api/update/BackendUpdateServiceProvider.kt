/*
 * Supplies release notes as a flow; by default it emits one note with version code 0 and then
 * completes.
 */
package by.melrano.service.core.api.update

import by.melrano.service.core.update.model.ReleaseNote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

interface BackendUpdateServiceProvider {
    fun getVersion(): Flow<ReleaseNote> = flow { emit(ReleaseNote(0)) }
}
