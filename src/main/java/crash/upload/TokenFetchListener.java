/*
 * Continues an upload once a token fetch finishes. On success it stores the token on the request,
 * picks the collector URLs for the configured region, starts the backend upload at the first URL,
 * and deletes the crash file if that upload succeeds. A failure of either the token fetch or the
 * upload is passed to the caller's task unchanged.
 */
package crash.upload;

import android.content.Context;
import android.text.TextUtils;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutors;

import com.huawei.agconnect.common.api.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import agconnect.AGConnectInstance;
import agconnect.AgcOptions;
import agconnect.Region;

import token.Token;

import tasks.impl.TaskImpl;

public final class TokenFetchListener implements OnCompleteListener<Token> {
    public final CrashUploadRequest request;
    public final Context context;
    public final File file;
    public final TaskCompletionSource taskSource;

    public TokenFetchListener(CrashUploadRequest request, Context context, File file, TaskCompletionSource taskSource) {
        this.request = request;
        this.context = context;
        this.file = file;
        this.taskSource = taskSource;
    }

    @Override
    public void onComplete(Task<Token> task) {
        Logger.i("UploadFile", "getClientToken finished");
        if (task.isSuccessful()) {
            Logger.d("UploadFile", "getClientToken success");

            // The token header is set before upload builds the HTTP request.
            this.request.setToken(task.getResult().getTokenString());
            CrashBackend backend = CrashBackend.instance;

            // collector url for the configured region, falling back to the default key
            AgcOptions options = AGConnectInstance.getInstance().getOptions();
            // An empty regional value falls back to the default key; for example, a RUSSIA region
            // with no collector_url_ru value uses collector_url.
            String collectorUrl;
            if (options.getRegion().equals(Region.CHINA)) {
                collectorUrl = options.getValue("service/analytics/collector_url_cn");
            } else if (options.getRegion().equals(Region.RUSSIA)) {
                collectorUrl = options.getValue("service/analytics/collector_url_ru");
            } else if (options.getRegion().equals(Region.GERMANY)) {
                collectorUrl = options.getValue("service/analytics/collector_url_de");
            } else if (options.getRegion().equals(Region.SINGAPORE)) {
                collectorUrl = options.getValue("service/analytics/collector_url_sg");
            } else {
                collectorUrl = options.getValue("service/analytics/collector_url");
            }
            if (TextUtils.isEmpty(collectorUrl)) {
                collectorUrl = options.getValue("service/analytics/collector_url");
            }
            // The value may list several URLs separated by commas; "a,b" gives two, so an
            // unknown-host failure at a can retry at b.
            List<String> urls = TextUtils.isEmpty(collectorUrl) ? Collections.<String>emptyList() : Arrays.asList(collectorUrl.split(","));
            // Replaces the shared backend list on every token callback, so any upload in progress
            // reads the latest list on retry.
            backend.collectorUrls = urls;

            TaskCompletionSource uploadSource = new TaskCompletionSource<>();
            TaskImpl uploadTask;
            // Only 1 to 10 URLs are accepted; otherwise the upload fails with an IOException and
            // no request is sent.
            if (!backend.collectorUrls.isEmpty() && backend.collectorUrls.size() <= 10) {
                uploadTask = backend.upload(0, this.context, this.request, uploadSource);
            } else {
                Logger.e("CrashBackend", "the collector_url is empty or large than 10, please check the json");
                uploadSource.setException(new IOException("the collector_url is empty or large than 10, please check the json"));
                uploadTask = uploadSource.task;
            }
            // Runs on the shared task executor and passes the inner upload result on to the
            // caller's taskSource.
            uploadTask.addOnCompleteListener(TaskExecutors.instance.executor, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Logger.i("UploadFile", "upload finished");
                    if (task.isSuccessful()) {
                        Logger.i("UploadFile", "upload success");

                        // A file is deleted only after a successful upload, so failures leave it
                        // for the next run.
                        if (file != null) {
                            if (!file.delete()) {
                                Logger.e("UploadFile", "delete file failed");
                            }
                        }

                        taskSource.setResult(null);
                        return;
                    }

                    Logger.e("UploadFile", "upload failed");
                    taskSource.setException(task.getException());
                }
            });
        } else {
            // A failed token fetch skips the upload entirely and leaves the file on disk.
            this.taskSource.setException(task.getException());
        }
    }
}
