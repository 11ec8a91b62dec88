/*
 * Turns a failed upload into an AGC exception for the caller, or retries at the next collector
 * URL. Only an unknown-host failure retries, and only while another URL remains; because the index
 * grows by one each time, each URL is tried at most once.
 */
package crash.upload;

import android.content.Context;

import app.tasks.OnFailureListener;
import app.tasks.TaskCompletionSource;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.exception.AGCNetworkException;
import com.huawei.agconnect.exception.AGCServerException;
import com.huawei.agconnect.https.HttpsException;

import java.net.UnknownHostException;

public final class UploadFailureListener implements OnFailureListener {
    public final CrashBackend backend;
    public final TaskCompletionSource taskSource;
    public final int index;
    public final String collectorUrl;
    public final Context context;
    public final CrashUploadRequest request;

    public UploadFailureListener(CrashBackend backend, TaskCompletionSource taskSource, int index, String collectorUrl, Context context, CrashUploadRequest request) {
        this.backend = backend;
        this.taskSource = taskSource;
        this.index = index;
        this.collectorUrl = collectorUrl;
        this.context = context;
        this.request = request;
    }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof HttpsException) {
            HttpsException httpsException = (HttpsException)e;
            // When this flag is false, the failure ends with network code 0 and no retry.
            if (!httpsException.a) {
                this.taskSource.setException(new AGCNetworkException(e.getMessage(), 0));
                return;
            }
            // an unknown host is retried with the next configured collector url
            if (httpsException.b instanceof UnknownHostException && this.index + 1 < this.backend.collectorUrls.size()) {
                Logger.e("CrashBackend", "UnknownHostException:" + this.collectorUrl);
                // Passing the same taskSource lets the retry complete the caller's original task.
                this.backend.upload(this.index + 1, this.context, this.request, this.taskSource);
                return;
            }
            AGCException exception = new AGCNetworkException(e.getMessage(), 1);
            Logger.e("CrashBackend", "AGCNetworkException:" + this.collectorUrl);
            this.taskSource.setException(exception);
            return;
        }
        // Every failure that is not an HttpsException becomes a server exception with code 2.
        AGCException exception = new AGCServerException(e.getMessage(), 2);
        this.taskSource.setException(exception);
    }
}
