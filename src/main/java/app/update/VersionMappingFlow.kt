/*
 * Collects one service's version flow. Each number higher than the manager's maxVersion replaces
 * it and makes that service the source, then Unit goes downstream. Ties keep the earlier service.
 */
package app.update

import kotlinx.coroutines.flow.FlowCollector
import by.melrano.service.core.update.UpdateService as AppUpdater

class VersionMappingFlow<T : Number>(
    private val downstream: FlowCollector<Unit?>,
    private val manager: ManagerUpdateApp,
    private val source: AppUpdater
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if(manager.maxVersion < value.toInt()){
            manager.maxVersion = value.toInt()
            manager.source = source
        }
        downstream.emit(Unit)
    }
}
