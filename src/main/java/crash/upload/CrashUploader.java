/*
 * Finds crash records saved on disk and uploads each one, deleting a file only after its own
 * upload succeeds. UploadRunnable reads three kinds of file: Java crash files, native crash files
 * that are merged into one shared event, and non-fatal event files. Each file becomes a
 * CrashUploadRequest passed to uploadFile, which fetches a token and hands off to
 * TokenFetchListener. Uploads run asynchronously, so the trimming step in the runnable can run
 * while uploads are still in flight. The singleton owns its own handler thread and exposes that
 * handler.
 */
package crash.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutors;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.AGConnectNativeCrash;
import com.huawei.agconnect.crash.internal.AGConnectNativeInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;
import com.huawei.agconnect.crash.internal.i_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.Buffer;
import okio.Okio;
import okio.Source;

import crashfiles.CrashFileManager;

import crash.NonFatalStorage;

import token.Token;
import token.TokenProvider;

import agconnect.AGConnectInstance;

import tasks.impl.TaskImpl;

public final class CrashUploader {

    /**
     * Creating this singleton starts the handler thread when the class is first loaded.
     */
    public static final CrashUploader instance = new CrashUploader();

    /**
     * Returns at once with a task that completes when the token fetch and the upload chain finish;
     * the listener deletes file only on success.
     */
    public static TaskImpl uploadFile(Context context, CrashUploadRequest request, File file) {

        Logger.i("UploadFile", "uploadTask start");

        TokenProvider tokenProvider = (TokenProvider) AGConnectInstance.getInstance().getService(TokenProvider.class);
        TaskCompletionSource taskSource = new TaskCompletionSource<>();

        // The completion listener runs on the shared task executor and sets the token before any
        // network call.
        Task<Token> getClientTokenTask = tokenProvider.getTokens();
        getClientTokenTask.addOnCompleteListener(TaskExecutors.instance.executor
                , new TokenFetchListener(request, context, file, taskSource));

        return taskSource.task;
    }

    public Handler handler;

    public CrashUploader() {
        // The thread is started before its looper is read, because getLooper needs a started
        // thread.
        HandlerThread thread = new HandlerThread("upload-crash-thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Does all file reading and request building on whichever thread runs it; it blocks on disk
     * I/O but never waits for network results.
     */
    public static final class UploadRunnable implements Runnable {
        public final Context context;
        public UploadRunnable(Context context) {
            this.context = context;
        }

        public void run() {
            final Context context = this.context;
            List<File> crashFiles = i_2.m0_3.listFiles(false, CrashFileManager.getCrashDirectory(context));
            Logger.i("UploadFile", "upload crash files, size:" + crashFiles.size());
            for (File crashFile : crashFiles) {
                // A read failure skips the file and leaves it on disk for a later run.
                String jsonData="";
                try {
                    Source source = Okio.c(crashFile);
                    Buffer buffer = new Buffer();
                    buffer.writeAll(source);
                    jsonData = buffer.p();
                } catch (IOException ignored) {
                    continue;
                }

                // Unparseable JSON also leaves the file in place, whereas the native files below
                // are deleted in that case.
                EventBody eventBody = EventBody.creatByJson(jsonData);
                if (eventBody == null) {
                    continue;
                }
                CrashUploadRequest request = new CrashUploadRequest();
                request.populate(eventBody);

                // The returned task is ignored; the outcome is handled only by TokenFetchListener,
                // which deletes the file on success.
                uploadFile(context, request, crashFile);
            }

            AGConnectNativeCrash agcCrash = new AGConnectNativeCrash(context);
            List<File> nativeFileList = agcCrash.loadFile(context, false);
            if (nativeFileList.size() > 0) {
                // One event body is built here and shared by every native file, and each iteration
                // overwrites its summary, time, logs, status, user, type and stack before building
                // a request.
                agcCrash.collectInfo();
                EventBody eventBody = agcCrash.getEventBody();
                for (File nativeFile : nativeFileList) {
                    String jsonData = "";
                    try {
                        Source source = Okio.c(nativeFile);
                        Buffer buffer = new Buffer();
                        buffer.writeAll(source);
                        jsonData = buffer.p();
                    } catch (IOException ignored) {
                        continue;
                    }

                    AGConnectNativeInfo agConnectNativeInfo = AGConnectNativeInfo.creatByJson(jsonData);
                    if (agConnectNativeInfo == null) {
                        // A native file whose JSON cannot be parsed is deleted so it is not read
                        // again.
                        if (!nativeFile.delete()) {
                            Logger.e("UploadFile", "creat json failed and delete file failed");
                        }
                        continue;
                    }
                    String Summary = agConnectNativeInfo.getSummary();
                    long Eventtime = agConnectNativeInfo.getEventtime();
                    List<LogInfo> LogInfos = agConnectNativeInfo.getLogInfos();
                    List<StatusInfo> statusInfos = agConnectNativeInfo.getStatusInfos();
                    String userId = agConnectNativeInfo.getUserId();
                    Event event = eventBody.getEvent();
                    event.setSummary(Summary);
                    event.setEventtime(Eventtime);
                    event.setLogInfos(LogInfos);
                    event.setStatusInfos(statusInfos);
                    event.setUserId(userId);
                    event.setType("NDK");

                    StackInfo stackInfo = new StackInfo();
                    stackInfo.setMessage(Summary);
                    stackInfo.setStack(agConnectNativeInfo.getStack());
                    ArrayList<StackInfo> stackInfoList = new ArrayList<StackInfo>();
                    stackInfoList.add(stackInfo);
                    // The stack list holds a single entry carrying the summary as its message.
                    event.setStack(stackInfoList);

                    CrashUploadRequest request = new CrashUploadRequest();
                    request.populate(eventBody);
                    uploadFile(context, request, nativeFile);
                }
            }

            // keep at most 10 crash files and 10 native crash files
            crashFiles = i_2.m0_3.listFiles(true, CrashFileManager.getCrashDirectory(context));
            // Example: 13 files gives an overflow of 3, so the first three entries in the list are
            // deleted; with 10 or fewer files the overflow is zero or negative and nothing is
            // deleted.
            int overflow = crashFiles.size() - 10;
            for (int i = 0; i < overflow; ++i) {
                if (!crashFiles.get(i).delete()) {
                    Logger.e("UploadFile", "delete file failed");
                }
            }
            // Reloaded because files may have been deleted since the first listing.
            nativeFileList = new AGConnectNativeCrash(context).loadFile(context, false);
            overflow = nativeFileList.size() - 10;
            for (int i = 0; i < overflow; ++i) {
                if (!nativeFileList.get(i).delete()) {
                    Logger.e("UploadFile", "delete native file failed");
                }
            }


            File nonFatalDirectory = NonFatalStorage.getDirectory(NonFatalStorage.INSTANCE.baseDir);
            List<File> nonFatalFiles;
            // A null directory and a failed listing both give an empty list, so the loop below
            // does nothing.
            if (nonFatalDirectory == null) {
                nonFatalFiles = new ArrayList<>(0);
            } else {
                File[] files = nonFatalDirectory.listFiles();
                nonFatalFiles = files == null ? Collections.<File>emptyList() : Arrays.asList(files);
            }
            // Non-fatal files are not trimmed; as with crash files, unreadable or unparseable ones
            // stay on disk.
            for (File nonFatalFile : nonFatalFiles) {
                String jsonData = "";
                try {
                    Source source = Okio.c(nonFatalFile);
                    Buffer buffer = new Buffer();
                    buffer.writeAll(source);
                    jsonData = buffer.p();
                } catch (IOException ignored) {
                    continue;
                }

                EventBody eventBody = EventBody.creatByJson(jsonData);
                if (eventBody == null) {
                    continue;
                }
                CrashUploadRequest request = new CrashUploadRequest();
                request.populate(eventBody);
                uploadFile(context, request, nonFatalFile);
            }

        }
    }
}
