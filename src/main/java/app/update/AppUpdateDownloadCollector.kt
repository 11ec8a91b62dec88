/*
 * Enqueues one download work request for the update file and reports its progress to a flow as
 * update states. It passes the service's download URL and file name to DownloadWorker as input
 * data and emits DOWNLOADING once the request is enqueued. It then keeps querying the work's state
 * until it is finished and maps the final state to DOWNLOADED, FAILED or CANCELED.
 */
package app.update

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.concurrent.futures.await
import androidx.work.workDataOf
import by.melrano.service.update.AppUpdateService
import by.melrano.service.update.DownloadWorker
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class AppUpdateDownloadCollector(
    private val service: AppUpdateService
) {
    suspend fun collect(collector: FlowCollector<StateUpdateApp>) {
        val workManager = WorkManager.getInstance(service.context)

        val workData = workDataOf("ARG_URL" to service.updateInfo?.downloadUrl, "ARG_FILENAME" to service.fileName)
        val downloadWorker = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(workData)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("TAG_DOWNLOAD_WORKER")
            .build()
        workManager.enqueue(listOf(downloadWorker))

        collector.emit(StateUpdateApp(StatusUpdate.DOWNLOADING))

        // Polls the work state until the download work has finished
        var updateWorkState = workManager.getWorkInfoById(downloadWorker.id).await()!!.state
        while (!updateWorkState.isFinished) {
            updateWorkState = workManager.getWorkInfoById(downloadWorker.id).await()!!.state
        }

        // A finished state can only be SUCCEEDED, FAILED or CANCELLED, so the else branch is not
        // reached after the loop.
        when (updateWorkState) {
            WorkInfo.State.SUCCEEDED -> collector.emit(StateUpdateApp(StatusUpdate.DOWNLOADED))
            WorkInfo.State.FAILED -> collector.emit(StateUpdateApp(StatusUpdate.FAILED))
            WorkInfo.State.CANCELLED -> collector.emit(StateUpdateApp(StatusUpdate.CANCELED))
            else -> {
                // ignore
            }
        }
    }
}
