/*
 * Process-wide holder for a context and the last non-fatal event, plus a lookup that creates the
 * per-app non-fatal directory under the files directory.
 */
package crash;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;

import text.LengthCalc;

public final class NonFatalStorage {
  public static final NonFatalStorage INSTANCE = new NonFatalStorage();
  public Context context;
  
  public EventBody eventBody;
  
  /**
   * Returns null if the directory cannot be created, including when a plain file occupies that
   * path.
   */
  public static File getNonFatalDirectory(Context context) {
    String packageName = rc.c_2.c().b();
    File nonFatalDir = new File(context.getFilesDir(), LengthCalc.concat(".AGCCrashNonFatal_", packageName));
    if (!nonFatalDir.exists() || !nonFatalDir.isDirectory()) {
      boolean dirCreateResult = nonFatalDir.mkdir();
      if (!dirCreateResult) {
        Logger.e("AGCCrashNonFatal", "create dir failed");
        return null;
      } 
    } 
    return nonFatalDir;
  }
}
