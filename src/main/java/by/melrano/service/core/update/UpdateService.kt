/*
 * Declares update steps as flows: a version check, a download that needs an Activity, and an
 * install, plus clean(). needShowDialog defaults to false and sizeFile to null.
 */
package by.melrano.service.core.update

import android.app.Activity
import by.melrano.service.core.update.model.StateUpdateApp
import kotlinx.coroutines.flow.Flow

interface UpdateService {
    val needShowDialog: Boolean
        get() = false

    val sizeFile: String?
        get() = null

    fun checkVersion(currentVersionCode: Int = 0): Flow<Int>
    fun downloadUpdate(activity: Activity): Flow<StateUpdateApp>
    fun installUpdate(): Flow<StateUpdateApp>
    fun clean()
}
