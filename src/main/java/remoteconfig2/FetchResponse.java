/*
 * Parsed body of a remote-config fetch reply, mapping "experiments", "configItems", "ret" and
 * "tag" to fields.
 */
package remoteconfig2;

import com.huawei.agconnect.https.annotation.Result;

import java.util.List;
import java.util.Map;

public final class FetchResponse
{
  @Result("experiments")
  private List<Map<String, String>> experiments;
  @Result("configItems")
  private List<ConfigPair> parameters;
  @Result("ret")
  private ApiResult ret;
  @Result("tag")
  private String tag;

  public final List<Map<String, String>> getExperiments()
  {
    return this.experiments;
  }

  public final List<ConfigPair> getParameters()
  {
    return this.parameters;
  }

  public final ApiResult getRet()
  {
    return this.ret;
  }

  public final String getTag()
  {
    return this.tag;
  }

  public final boolean isSuccessful()
  {
    // A missing ret counts as failure, as does any code other than 0.
    return (this.ret != null) && (this.ret.getCode() == 0);
  }
}
