/*
 * Completes the caller's task with null once the HTTP call succeeds, without reading the response.
 */
package crash.upload;

import app.tasks.OnSuccessListener;
import app.tasks.TaskCompletionSource;

import http.HttpResponse;

public final class UploadSuccessListener implements OnSuccessListener<HttpResponse> {
    public final TaskCompletionSource taskSource;

    @Override
    public void onSuccess(HttpResponse response) {
        this.taskSource.setResult(null);
    }

    public UploadSuccessListener(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }
}
