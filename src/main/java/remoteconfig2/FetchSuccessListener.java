/*
 * Completes the fetch task once a backend reply arrives. A successful response becomes a
 * ConfigContainer built from its tag, parameters and experiments, and it is set as the task
 * result. Otherwise the message and code from ret are wrapped in an AGCConfigException and set as
 * the failure.
 */
package remoteconfig2;

import com.huawei.agconnect.remoteconfig.AGCConfigException;
import com.huawei.agconnect.remoteconfig.internal.ConfigContainer;

import java.util.List;
import java.util.Map;

import app.tasks.OnSuccessListener;

public final class FetchSuccessListener
  implements OnSuccessListener
{
  public final FetchTask task;

  public FetchSuccessListener(FetchTask fetchTask)
  {
    this.task = fetchTask;
  }

  @Override
  public final void onSuccess(Object result)
  {
    FetchResponse response = (FetchResponse)result;
    boolean successful = response.isSuccessful();
    FetchTask fetchTask = this.task;
    if (successful)
    {
      List<ConfigPair> parameters = response.getParameters();
      List<Map<String, String>> experiments = response.getExperiments();
      String tag = response.getTag();
      ConfigContainer container = new ConfigContainer(tag, parameters, experiments);
      fetchTask.listener.setResult(container);
      return;
    }
    // This branch runs only when isSuccessful returned false.
    String message = response.getRet().getMsg();
    int code = response.getRet().getCode();
    AGCConfigException configException = new AGCConfigException(message, code);
    fetchTask.listener.setException(configException);
  }
}
