/*
 * Release description; only the version code is required, and only downloadUrl can be reassigned.
 */
package by.melrano.service.core.update.model

data class ReleaseNote(
        val appVersionCode: Int,
        val version: String? = null,
        val osMinVersion: Int? = null,
        var downloadUrl: String? = null,
        val level: Int = 5
)
