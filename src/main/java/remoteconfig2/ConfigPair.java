/*
 * One remote-config entry from a reply, with its key read from "name" and its value from "value".
 */
package remoteconfig2;

import com.huawei.agconnect.https.annotation.Result;

public final class ConfigPair
{
  @Result("name")
  private String key;
  @Result("value")
  private String value;

  public final String getKey()
  {
    return this.key;
  }

  public final String getValue()
  {
    return this.value;
  }
}
