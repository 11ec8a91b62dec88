/*
 * Holds the process-wide log file slot, which log writers and crash reporting lock on, and
 * resolves the per-app log directory under the app's files directory, creating it when missing.
 */
package crash;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;

import java.io.File;

import text.LengthCalc;

public final class CrashLogManager {
  public static final CrashLogManager INSTANCE = new CrashLogManager();
  
  public CrashLogFile crashLogFile;
  
  /**
   * Returns null if mkdir fails, which includes the case where a plain file already sits at that
   * path.
   */
  public static File getLogDirectory(Context context) {
    String packageName = rc.c_2.c().b();
    File logDir = new File(context.getFilesDir(), LengthCalc.concat(".AGCCrashLog_", packageName));
    if (!logDir.exists() || !logDir.isDirectory()) {
      boolean dirCreateResult = logDir.mkdir();
      if (!dirCreateResult) {
        Logger.e("CrashLogManager", "create dir failed");
        return null;
      } 
    } 
    return logDir;
  }
}
