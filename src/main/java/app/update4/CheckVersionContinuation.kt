/*
 * Sends the available version code from a lookup to versionChannel for checkVersion.
 */
package app.update4

import com.google.android.play.core.appupdate.AppUpdateInfo

internal suspend fun GoogleUpdateService.checkVersionContinuation(info: AppUpdateInfo) {
    versionChannel.send(info.availableVersionCode())
}
