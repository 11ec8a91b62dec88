/*
 * Update-step state: status is required, with code 0, no error or size, level 5 and the offer
 * dialog enabled by default.
 */
package by.melrano.service.core.update.model

data class StateUpdateApp(
        val status: StatusUpdate,
        val code: Int = 0,
        val error: Throwable? = null,
        val sizeFile: String? = null,
        val level: Int = 5,
        val showOfferDialog: Boolean = true
)
