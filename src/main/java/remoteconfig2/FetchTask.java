/*
 * Second step of a remote-config fetch. When the preceding task yields a FetchRequest, onSuccess
 * sends it through BackendService with the fetcher's options and FetchResponse as the reply type.
 * The reply goes to FetchSuccessListener or FetchFailureListener on the shared executor, and both
 * complete the same completion source.
 */
package remoteconfig2;

import com.huawei.agconnect.common.api.BackendService;

import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutors;

public final class FetchTask
  implements OnSuccessListener
{
  public final ConfigFetcher fetcher;
  public final TaskCompletionSource listener;

  public FetchTask(ConfigFetcher configFetcher, TaskCompletionSource completionSource)
  {
    this.fetcher = configFetcher;
    this.listener = completionSource;
  }

  @Override
  public final void onSuccess(Object request)
  {
    Task task = BackendService.sendRequest((FetchRequest)request, 1, FetchResponse.class, this.fetcher.options);
    TaskExecutors executors = TaskExecutors.instance;
    task.addOnSuccessListener(executors.executor, new FetchSuccessListener(this));
    FetchFailureListener failureListener = new FetchFailureListener(this);
    task.addOnFailureListener(executors.executor, failureListener);
  }
}
