/*
 * Turns a failed fetch request into an exception on the fetch task's completion source. A server
 * error with code 1 becomes an AGCConfigException carrying the server message, code 1 and the end
 * time of the fetcher's throttle. Every other failure, including server errors with other codes,
 * is passed on unchanged.
 */
package remoteconfig2;

import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.exception.AGCServerException;
import com.huawei.agconnect.remoteconfig.AGCConfigException;

import app.tasks.OnFailureListener;
import app.tasks.TaskCompletionSource;

public final class FetchFailureListener
  implements OnFailureListener
{
  public final FetchTask task;

  public FetchFailureListener(FetchTask fetchTask)
  {
    this.task = fetchTask;
  }

  @Override
  public final void onFailure(Exception exception)
  {
    if ((exception instanceof AGCServerException))
    {
      AGCException serverException = (AGCServerException)exception;
      if (1 == serverException.getCode())
      {
        FetchTask fetchTask = this.task;
        TaskCompletionSource completionSource = fetchTask.listener;
        AGCConfigException configException = new AGCConfigException(serverException.getErrMsg(), 1, fetchTask.fetcher.throttle.getEndTime());
        completionSource.setException(configException);
        return;
      }
    }
    this.task.listener.setException(exception);
  }
}
