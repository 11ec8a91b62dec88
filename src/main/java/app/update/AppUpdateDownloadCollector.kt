package app.update

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import by.melrano.service.update.AppUpdateService
import by.melrano.service.update.DownloadWorker
import kotlinx.coroutines.flow.FlowCollector

internal class AppUpdateDownloadCollector(
    private val service: AppUpdateService
) {
    suspend fun collect(collector: FlowCollector<UpdateState>) {
        val workManager = WorkManager.getInstance(service.context)

        val workData = workDataOf("ARG_URL" to service.updateInfo?.url, "ARG_FILENAME" to service.fileName)
        val downloadWorker = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(workData)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("TAG_DOWNLOAD_WORKER")
            .build()
        workManager.enqueue(listOf(downloadWorker))

        collector.emit(UpdateState(state = 4))

        // Polls the work state until the download work has finished
        var updateWorkState = workManager.getWorkInfoById(downloadWorker.id).await().state
        while (!updateWorkState.isFinished) {
            updateWorkState = workManager.getWorkInfoById(downloadWorker.id).await().state
        }

        when (updateWorkState) {
            WorkInfo.State.SUCCEEDED -> collector.emit(UpdateState(state = 5))
            WorkInfo.State.FAILED -> collector.emit(UpdateState(state = 8))
            WorkInfo.State.CANCELLED -> collector.emit(UpdateState(state = 9))
            else -> {
                // ignore
            }
        }
    }
}
