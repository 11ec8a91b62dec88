/*
 * Callback interface through which implementers receive each new StateUpdateApp value.
 */
package by.melrano.service.update

import by.melrano.service.core.update.model.StateUpdateApp

interface StateUpdateListener {
    fun onStateUpdate(
        state: StateUpdateApp
    )
}
