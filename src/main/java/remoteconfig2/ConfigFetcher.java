/*
 * Holds the backend request options used for remote-config fetches. The constructor builds them
 * with an API key, the given app instance and a throttle registered under "RemoteConfig-Fetch".
 * FetchTask sends its requests with these options, and FetchFailureListener reads the throttle's
 * end time when reporting a throttled failure.
 */
package remoteconfig2;

import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.RequestThrottle;

import agconnect.AGConnectInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigFetcher
{
  public final BackendService.Options options;
  /**
   * Field initialisers run before the constructor body, so the throttle exists by the time the
   * options are built.
   */
  public final RequestThrottle.Throttle throttle = RequestThrottle.getInstance().get("RemoteConfig-Fetch");

  // Turns each map entry into its own map holding "key" and "value".
  public static ArrayList toKeyValueList(ConfigFetcher fetcher, Map map)
  {
    ArrayList list = new ArrayList<>();
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
    {
      HashMap item = new HashMap<>(10);
      item.put("key", entry.getKey());
      item.put("value", entry.getValue());
      list.add(item);
    }
    return list;
  }

  public ConfigFetcher(AGConnectInstance app)
  {
    this.options = new BackendService.Options.Builder().apiKey(true).throttle(this.throttle).app(app).build();
  }
}
