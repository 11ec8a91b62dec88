/*
 * Drives the app's self-update. checkVersion fetches a release note from the backend and stores it
 * and its download size. downloadUpdate reuses that stored note to decide whether the cached APK
 * is complete or must be downloaded, and installUpdate hands that APK to the system installer
 * through a FileProvider URI. Because updateInfo and totalSize carry the shared state,
 * checkVersion must be collected before downloadUpdate, or the download fails at once. Download
 * work is tracked through WorkManager jobs tagged TAG_DOWNLOAD_WORKER.
 */
package by.melrano.service.update

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.concurrent.futures.await
import by.melrano.service.core.api.BackendApp
import by.melrano.service.core.update.UpdateService
import by.melrano.service.core.update.model.ReleaseNote
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate
import app.update.AppUpdateDownloadCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import java.io.File
import java.net.URL

class AppUpdateService(internal val context: Context) : UpdateService {
    internal val fileName = "update.apk"
    private val updateConfig = BackendApp.instance
    /**
     * Set only by VersionCheckCollector; while it is null, downloadUpdate emits FAILED.
     */
    internal var updateInfo: ReleaseNote? = null
    /**
     * Remote APK size in bytes, or -1 when unknown or the size request threw; sizeFile returns
     * null unless it is positive.
     */
    private var totalSize: Int = -1
    private var updaterDownloader: DownloadManager? = null

    init {
        // Clears tagged download work at construction, so hasRunningDownload only sees work
        // enqueued after this service was created.
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG_DOWNLOAD_WORKER)
    }

    override fun downloadUpdate(activity: Activity): Flow<StateUpdateApp> {
        val checkOldUpdate = flow {
            val mUrl = updateInfo?.downloadUrl
            if (mUrl.isNullOrEmpty()) {
                emit(
                    StateUpdateApp(StatusUpdate.FAILED)
                )
                return@flow
            }
            // Runs on the IO dispatcher via flowOn. contentLength is -1 when the server sends no
            // length, which never equals a file length, so that case always leads to DOWNLOADING.
            val fileLength = URL(mUrl).openConnection().contentLength
            val updateFile = File("${context.cacheDir.path}/$fileName")
            // a cached file with the full remote size is already downloaded
            if (updateFile.exists() && updateFile.length() == fileLength.toLong()) {
                emit(
                    StateUpdateApp(StatusUpdate.DOWNLOADED)
                )
            } else {
                emit(
                    StateUpdateApp(StatusUpdate.DOWNLOADING)
                )
            }
        }.flowOn(Dispatchers.IO)

        // Only DOWNLOADING switches to the download flow; FAILED and DOWNLOADED are passed on
        // unchanged as a single emission.
        return checkOldUpdate.flatMapConcat { state ->
            if (state.status == StatusUpdate.DOWNLOADING) {
                downloadNewUpdate()
            } else {
                downloadStatusFlow(state)
            }
        }
    }

    private fun downloadStatusFlow(state: StateUpdateApp): Flow<StateUpdateApp> {
        return flow {
            emit(state)
        }
    }

    private fun downloadNewUpdate(): Flow<StateUpdateApp> {
        return flow { AppUpdateDownloadCollector(this@AppUpdateService).collect(this) }
    }

    override fun installUpdate(): Flow<StateUpdateApp> {
        return flow {
            // True means install permission is missing, so NEED_UNKNOWN_SOURCE is emitted and no
            // installer is started.
            if (testRequestPackageInstalls()) {
                emit(StateUpdateApp(StatusUpdate.NEED_UNKNOWN_SOURCE))
            } else {
                try {
                    launchInstaller()
                    emit(StateUpdateApp(StatusUpdate.INSTALLING))
                } catch (error: Throwable) {
                    emit(StateUpdateApp(StatusUpdate.FAILED))
                }
            }
        }.flowOn(Dispatchers.Main)
    }

    private fun testRequestPackageInstalls(): Boolean {
        // From Android O the per-app canRequestPackageInstalls check applies; below it the
        // unknown-sources setting must equal 1.
        val hasSettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !context.packageManager.canRequestPackageInstalls()
        } else {
            Settings.Secure.getInt(
                context.contentResolver,
                Settings.Global.INSTALL_NON_MARKET_APPS
            ) != 1
        }
        return hasSettings
    }

    /**
     * A null upstream yields a single 0; otherwise each release note emitted upstream is mapped to
     * one version code.
     */
    override fun checkVersion(i: Int): Flow<Int> {
        val upstream = updateConfig.getVersion()
        if (upstream == null) {
            return flowOf(0)
        } else {
            return VersionCheckFlow(upstream, this, i)
        }
    }

    private class VersionCheckFlow(
        private val upstream: Flow<ReleaseNote>,
        private val service: AppUpdateService,
        private val i: Int,
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(VersionCheckCollector(collector, service, i))
        }
    }

    private class VersionCheckCollector(
        private val collector: FlowCollector<Int>,
        private val service: AppUpdateService,
        private val i: Int,
    ) : FlowCollector<ReleaseNote> {

        override suspend fun emit(value: ReleaseNote) {
            with(service) {
                updateInfo = value
                totalSize = try {
                    URL(value.downloadUrl).openConnection().contentLength
                } catch (e: Exception) {
                    -1
                }
                // Example: with osMinVersion 26 on SDK 24 the caller's i is returned; on SDK 30
                // appVersionCode is returned unless a tagged download is RUNNING, which gives 0. A
                // null osMinVersion falls back to LOLLIPOP.
                collector.emit(
                    if (Build.VERSION.SDK_INT < (value.osMinVersion ?: Build.VERSION_CODES.LOLLIPOP)) i
                    else if (!hasRunningDownload()) {
                        value.appVersionCode
                    } else 0
                )
            }
        }
    }

    private fun launchInstaller() {
        // The authority must match a FileProvider declared with a path covering the cache
        // directory, or getUriForFile throws.
        val authority = "${context.packageName}.model.data.files.provider"
        val uri = FileProvider.getUriForFile(
            context, authority, File("${context.cacheDir.path}/$fileName"))
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // NEW_TASK is needed because context may not be an Activity; the read grant lets the
            // installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            data = uri
        }

        with(context) {
            startActivity(intent)
        }
    }

    override val sizeFile: String?
        get() {
        // Integer division: 52,428,800 bytes gives 51200, then 51, so the label reads 51 Мб.
        return if (totalSize > 0) "${totalSize / 1024 / 1000} Мб" else null
    }

    override fun clean() {
        val updateFile = File("${context.cacheDir.path}/$fileName")
        updateFile.delete()
    }

    private suspend fun hasRunningDownload(): Boolean {
        var isRunning = false
        val workManager = WorkManager.getInstance(context)
        // Only RUNNING counts, so enqueued tagged work reports false; map is used only for its
        // side effect.
        workManager.getWorkInfosByTag(TAG_DOWNLOAD_WORKER).await().map {
            if (it.state == WorkInfo.State.RUNNING) {
                isRunning = true
            }
        }
        return isRunning
    }


    companion object {
        const val TAG_DOWNLOAD_WORKER = "TAG_DOWNLOAD_WORKER"
    }

    inner class StatusDownLoad : BroadcastReceiver() {
        @SuppressLint("Range")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                        // Falls back to id 0 when the extra is absent.
                        val downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                        val query = DownloadManager.Query().setFilterById(downloadID)
                        updaterDownloader!!.query(query)
                    }
                }
            }
        }
    }
}
