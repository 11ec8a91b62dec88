/*
 * Reports a failed version lookup to checkVersion as version code -1.
 */
package app.update4

internal suspend fun GoogleUpdateService.checkVersionFailureContinuation() {
    versionChannel.send(-1)
}
