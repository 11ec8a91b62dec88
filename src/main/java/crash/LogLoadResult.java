/*
 * Pairs the log file with the list that readAndClearLogs passes to the queue's forEach, which
 * fills that list in place.
 */
package crash;

import com.huawei.agconnect.crash.internal.bean.LogInfo;

import java.util.ArrayList;
import java.util.List;

public final class LogLoadResult {
  public final CrashLogFile logFile;
  public final List<LogInfo> logInfos;
  
  public LogLoadResult(CrashLogFile logFile, ArrayList logInfos) {
    this.logFile = logFile;
    this.logInfos = logInfos;
  }
}
