/*
 * Coordinates several update services and reports to a listener. refresh collects each service's
 * version flow through VersionMappingFlow, which keeps the highest version in maxVersion and its
 * service in source. When that version beats requestCode, the listener is told an update is
 * available. downloadUpdate and installUpdate then go through the chosen source and forward each
 * emitted state to the listener. state blocks non-forced rechecks while a reported update is
 * pending, and reset or any install emission clears it.
 */
package app.update

import android.app.Activity
import java.util.ArrayList
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import by.melrano.service.core.update.UpdateService as AppUpdater
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate

class ManagerUpdateApp(private val updaters: ArrayList<AppUpdater>) :
    CoroutineScope {
    /**
     * Acts as the version to beat: a version counts as an update only above 53, and cb receives 53
     * when no service reported a version.
     */
    private val requestCode = 53
    var maxVersion = 0
    @JvmField
    var source: AppUpdater? = null
    @JvmField
    var listener: UpdateStateListener? = null
    // 0 = idle, 2 = a newer version was found and reported
    private var state = 0
    // one week
    @JvmField
    var timeout = 604_800_000L

    override val coroutineContext: CoroutineContext
        get() {
            // A new SupervisorJob on each access gives every launch its own unlinked parent, so
            // one failed launch cancels no other.
            return SupervisorJob() + Dispatchers.Main + IgnoreExceptionHandler()
        }
    fun refresh(force: Boolean, lastCheckTimeMs: Long, silent: Boolean, cb : ((Int) -> Unit)?) {
        launch {
            flow {
                val currentTimeMs = Calendar.getInstance().timeInMillis
                maxVersion = 0
                // For example, a last check 8 days ago with the default timeout and state 0 runs
                // the check, while state 2 skips it unless force is set.
                if (force || ((lastCheckTimeMs == 0L || currentTimeMs - lastCheckTimeMs >= timeout) &&
                    state == 0)
                ) {
                    for(u in updaters){
                        // Services are collected one after another, and the empty catch keeps a
                        // failing service from stopping the loop.
                        u.checkVersion(0)
                        .flowOn(Dispatchers.IO)
                        .catch {
                        }.collect(
                            VersionMappingFlow(
                                FlowCollector { },
                                this@ManagerUpdateApp, u
                            )
                        )
                    }
                    if(cb!=null) cb(if(maxVersion == 0) requestCode else maxVersion)
                    if(requestCode < maxVersion) {
                        // In silent mode state stays 0 and the listener isn't told, so a later
                        // non-forced refresh can still check again.
                        if (!silent) {
                            state = 2
                            listener?.onStateChanged(StateUpdateApp(StatusUpdate.AVAILABLE, sizeFile = source?.sizeFile))
                        }
                    } else {
                        // No version above requestCode was found, so clean is called on every
                        // service.
                        for(u in updaters){
                            u.clean()
                        }
                    }
                }
                emit(true)
            }
                .collect()
        }
    }
    fun downloadUpdate(activity: Activity) {
        launch {
            source?.downloadUpdate(activity)
                ?.catch {
                }?.collectLatest {
                    listener?.onStateChanged(it)
                }
        }
    }

    fun reset() {
        state = 0
        listener?.onStateChanged( StateUpdateApp(StatusUpdate.UNKNOWN))
        source?.clean()
    }
    fun installUpdate() {
        launch {
            source?.installUpdate()
                ?.catch {
                }?.collectLatest {
                    state = 0
                    listener?.onStateChanged(it)
                }
        }
    }

}
