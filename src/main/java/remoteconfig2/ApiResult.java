/*
 * Status part of a server reply, with the "code" and "msg" fields bound by @Result; FetchResponse
 * treats code 0 as success.
 */
package remoteconfig2;

import com.huawei.agconnect.https.annotation.Result;

public final class ApiResult
{
  @Result("code")
  private int code;
  @Result("msg")
  private String msg;

  public final int getCode()
  {
    return this.code;
  }

  public final String getMsg()
  {
    return this.msg;
  }
}
