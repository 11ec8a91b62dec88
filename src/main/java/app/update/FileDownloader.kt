/*
 * Downloads a URL into the app's cache directory, reports percentage progress and returns a
 * WorkManager Result to the calling worker. The content length is read first, so a cached file of
 * exactly that size counts as already downloaded. Otherwise the body is copied in chunks, with
 * each write and the next read on the IO dispatcher, until the stream ends or the worker is
 * stopped. On any exception the file is deleted and failure is returned.
 */
package app.update

import androidx.work.ListenableWorker.Result
import by.melrano.service.update.DownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * This is 25 times Kotlin's 8 KiB default, so 204800 bytes.
 */
private const val BUFFER_SIZE = DEFAULT_BUFFER_SIZE * 25

internal class FileDownloader(
    private val worker: DownloadWorker,
    private val url: String,
    private val fileName: String,
    private val progressCallback: suspend (Int) -> Unit
) {
    suspend operator fun invoke(): Result {
        try {
            lateinit var input: DataInputStream
            lateinit var output: DataOutputStream
            val connection = URL(url)
            val totalByten = connection.openConnection().contentLength

            val tempFilePath = worker.applicationContext.cacheDir.path + "/$fileName"
            val tempFile = File(tempFilePath)
            if (tempFile.exists() && tempFile.length() == totalByten.toLong()) return Result.success()

            input = DataInputStream(connection.openStream())
            output = DataOutputStream(FileOutputStream(tempFilePath))
            val bufferByteArray = ByteArray(BUFFER_SIZE)
            var byteCount = input.read(bufferByteArray, 0, BUFFER_SIZE)
            var downloadedBytes = byteCount
            // The percentage is bytes read divided by one percent of the total, for example 512000
            // of 1024000 bytes gives 512000 / 10240 = 50.
            progressCallback((downloadedBytes / ((totalByten.toLong() / 100))).toInt())
            while (byteCount >= 0 && !worker.isStopped) {
                withContext(Dispatchers.IO) {
                    output.write(bufferByteArray, 0, byteCount)
                    byteCount = input.read(bufferByteArray, 0, BUFFER_SIZE)
                }
                downloadedBytes += byteCount
                progressCallback((downloadedBytes / ((totalByten.toLong() / 100))).toInt())
            }
            input.close()
            output.close()
            return Result.success()
        } catch (e: Exception) {
            try {
                val file = File(worker.applicationContext.cacheDir.path + "/$fileName")
                file.delete()
            } catch (e: Exception) {
                //ignore
            }
            return Result.failure()
        }
    }
}
