/*
 * Downloads a file from a URL given in the work input into the app cache directory as a
 * WorkManager foreground job, showing a progress notification. doWork reads the URL and file name,
 * promotes the worker to foreground, then download copies the stream in buffer-sized chunks and
 * passes a percentage to updateNotification after each read. updateNotification and
 * createForegroundInfo both build through notification(), which reads the message and cancel
 * option from the same input data. The timer field is the only mutable state and throttles
 * progress updates.
 */
package by.melrano.service.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("EXPERIMENTAL_API_USAGE")
class DownloadWorker(
    val context: Context,
    parameter: WorkerParameters
) :
    CoroutineWorker(context, parameter) {

    /**
     * Time in milliseconds of the last posted progress notification; starting at 0 means the first
     * updateNotification call posts at once.
     */
    private var timer = 0L

    override suspend fun doWork(): Result {
        val url = inputData.getString(ARG_URL)
        // A missing or empty URL or file name ends the work as success, so it is not retried and
        // no notification is shown.
        if (url.isNullOrEmpty()) return Result.success()
        val fileName = inputData.getString(ARG_FILENAME)
        if (fileName.isNullOrEmpty()) return Result.success()
        // The foreground notification starts at 0 percent before any network access.
        setForeground(createForegroundInfo(0))
        return download(url, fileName) { updateNotification(it) }
    }

    private suspend fun download(
        urlApp: String,
        fileName: String,
        callback: suspend (Int) -> Unit
    ): Result =
        withContext(Dispatchers.IO) {
            try {
                val url = URL(urlApp)
                // A separate connection is opened only to read the length; it is -1 when the
                // server sends none, which makes progress report -1.
                val contentLength = url.openConnection().contentLength
                val file = File(context.cacheDir.path + "/$fileName")
                // A cached file whose length equals the server's length is treated as already
                // downloaded and the copy is skipped.
                if (file.exists() && file.length() == contentLength.toLong()) {
                    return@withContext Result.success()
                }
                var inputStream = DataInputStream(url.openStream())
                var outputStream = DataOutputStream(
                    FileOutputStream(
                        context.cacheDir.path + "/$fileName"
                    )
                )
                val data = ByteArray(BUFFER_SIZE)
                var sizeCopy = inputStream.read(data, 0, data.size)
                var sizeSumm = sizeCopy
                callback(progress(contentLength.toLong(), sizeSumm.toLong()))
                // The loop ends at end of stream, when read returns -1, or once WorkManager sets
                // isStopped; both paths close the streams and return success.
                while (sizeCopy >= 0 && !isStopped) {
                    withContext(Dispatchers.IO) {
                        outputStream.write(data, 0, sizeCopy)
                        sizeCopy = inputStream.read(data, 0, data.size)
                    }
                    sizeSumm += sizeCopy
                    callback(progress(contentLength.toLong(), sizeSumm.toLong()))
                }
                inputStream.close()
                outputStream.close()
                return@withContext Result.success()
            } catch (e: Exception) {
                // On any exception the file at the target path is deleted, errors from the delete
                // are ignored, and the result falls through to failure.
                try {
                    val file = File(context.cacheDir.path + "/$fileName")
                    file.delete()
                } catch (e: Exception) {
                }
            }
            return@withContext Result.failure()
        }

    internal fun progress(size: Long, downloaded: Long): Int {
        // Unknown or very small content length: report indeterminate progress
        if (size < 100) return -1
        // Integer percent: a size of 1000 gives 10 bytes per percent, so 500 bytes downloaded
        // gives 50.
        return (downloaded / (size / 100)).toInt()
    }

    private fun notification(progress: Int): Notification {
        val message =
            inputData.getString(ARG_MESSAGE) ?: context.getString(R.string.update_downloading)
        // The cancel action and the progress bar are added only when ARG_CAN_CANCEL is true, which
        // is also the default.
        val canCancel = inputData.getBoolean(ARG_CAN_CANCEL, true)
        val intent: PendingIntent = WorkManager.getInstance(context).createCancelPendingIntent(id)
        val notification = NotificationCompat.Builder(context.applicationContext, CHANNEL_ID)
            .setContentTitle(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setOnlyAlertOnce(true)
        if (canCancel) {
            // A progress of -1 switches the bar to indeterminate.
            notification.setProgress(100, progress, progress == -1)
                .addAction(0, context.getString(R.string.update_cancel), intent)
        }
        // Channels exist from API 26; the channel is registered on every build before the builder
        // is bound to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManagerCompat.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME, importance
                )
            NotificationManagerCompat.from(context).createNotificationChannel(mChannel)
            notification.setChannelId(mChannel.id)
        }
        return notification.build()
    }

    internal fun updateNotification(progress: Int) {
        val pass = System.currentTimeMillis() - timer
        // Posts at most once every 4000 ms; calls in between are dropped, not queued.
        if (pass > 4000) {
            timer = System.currentTimeMillis()
            val notification = notification(progress)
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        }
    }

    private fun createForegroundInfo(progress: Int): ForegroundInfo {
        val notification = notification(progress)
        return ForegroundInfo(NOTIFICATION_ID, notification)
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // WorkManager's own request for foreground info gets an indeterminate bar.
        return createForegroundInfo(-1)
    }

    companion object {
        const val NOTIFICATION_ID = 2
        const val ARG_FILENAME = "ARG_FILENAME"
        const val ARG_MESSAGE = "ARG_MESSAGE"
        const val ARG_URL = "ARG_URL"
        const val ARG_CAN_CANCEL = "ARG_CAN_CANCEL"
        const val CHANNEL_ID = "Update"
        const val CHANNEL_NAME = "Update Application"
        /**
         * Read buffer of 204800 bytes.
         */
        const val BUFFER_SIZE = 1024 * 200
    }
}
