/*
 * Resolves the current process name by trying three sources in order: Application.getProcessName
 * on API 28 and above, ActivityThread.currentProcessName through reflection, and a scan of running
 * processes for this pid. A null from one source falls through to the next. When all of them fail,
 * or anything throws, the result is an empty string rather than null.
 */
package crash;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.huawei.agconnect.common.api.Logger;

import java.lang.reflect.Method;

public final class ProcessNameUtils {
  public static String getCurrentProcessName(Context context) {
    String processName = "";
    try {
      String currentProcessName = null;
      if (Build.VERSION.SDK_INT >= 28)
        currentProcessName = Application.getProcessName(); 
      if (currentProcessName == null)
        currentProcessName = getCurrentProcessNameByActivityThread(); 
      if (currentProcessName == null) {
        currentProcessName = null;
        try {
          int pid = android.os.Process.myPid();
          ActivityManager activityManager = (ActivityManager)context
            .getSystemService("activity");
          // A null process list throws inside this try and is logged, which leaves the name null.
          for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
              currentProcessName = appProcess.processName;
              break;
            } 
          } 
        } catch (Exception e) {
          Logger.d("CurrentProcessName", "getCurrentProcessNameByActivityManager fail");
        } 
      } 
      if (currentProcessName != null)
        processName = currentProcessName; 
      return processName;
    } catch (Exception e) {
      return "";
    } 
  }
  
  /**
   * setAccessible is needed to call the non-public method; any reflection failure or non-String
   * result gives null.
   */
  public static String getCurrentProcessNameByActivityThread() {
    String processName = null;
    try {
      Method declaredMethod = Class.forName("android.app.ActivityThread", 
          false, 
          Application.class.getClassLoader())
        .getDeclaredMethod("currentProcessName");
      declaredMethod.setAccessible(true);
      Object invoke = declaredMethod.invoke(null);
      if (invoke instanceof String)
        processName = (String)invoke; 
    } catch (Exception e) {
      Logger.d("CurrentProcessName", "getCurrentProcessNameByActivityThread fail");
    } 
    return processName;
  }
}
