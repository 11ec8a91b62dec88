package app.update4

import app.update4.GoogleUpdateService.Companion.mapInstallStatus
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import model.UpdateState

internal suspend fun GoogleUpdateService.downloadResultContinuation(info: AppUpdateInfo) {
    downloadChannel.send(
        UpdateState(
            when (info.installStatus()) {
                // With no install under way, the kind comes from availability: not available gives
                // 3, available gives 2, anything else gives 1.
                InstallStatus.UNKNOWN -> when (info.updateAvailability()) {
                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> 3
                    UpdateAvailability.UPDATE_AVAILABLE -> 2
                    else -> 1
                }
                else -> info.installStatus().mapInstallStatus()
            }
        )
    )
}
