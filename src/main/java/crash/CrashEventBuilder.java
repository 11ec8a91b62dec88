/*
 * Fills an EventBody with one crash event built from a throwable, plus device data, an optional
 * thread dump, the user id, custom status entries and buffered log lines, then attaches a header.
 * Building an event drains the shared log file: logs are read and cleared, so each buffered line
 * goes into only one event. The explicit flag selects level 0 and a dump of every thread that has
 * a stack, and otherwise level 1 with no threads. getExceptionType classifies the throwable by
 * markers in its toString text; non-JAVA throwables get a rebuilt exception and the event type
 * "Other".
 */
package crash;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.ThreadInfo;

import java.util.ArrayList;
import java.util.Map;

public final class CrashEventBuilder {
  public static void fillEventBody(Throwable throwable, Context context, EventBody eventBody, boolean explicit) {
    DeviceInfo deviceInfo = (new DeviceInfo.Builder(context)).build();
    Event.Builder eventBuilder = new Event.Builder(context);
    eventBuilder.level(!explicit ? 1 : 0);
    eventBuilder.device(deviceInfo);
    eventBuilder.now();
    // For Java throwables the outer stack is added with flag false, then each cause in the chain
    // with flag true, outermost cause first.
    if ("JAVA".equals(getExceptionType(throwable))) {
      eventBuilder.summary(throwable);
      StackInfo stackInfo = (new StackInfo.Builder(throwable, false)).build();
      eventBuilder.addStack(stackInfo);
      Throwable cause = throwable.getCause();
      while (cause != null) {
        StackInfo causeStack = (new StackInfo.Builder(cause, true)).build();
        eventBuilder.addStack(causeStack);
        cause = cause.getCause();
      } 
    } else {
      // Strip the platform prefix from the message but keep the original stack trace.
      Exception exception = new Exception(throwable.toString().replace("java.lang.Exception: ".concat(getExceptionType(throwable)), ""));
      exception.setStackTrace(throwable.getStackTrace());
      eventBuilder.summary(exception);
      StackInfo stackInfo = (new StackInfo.Builder(exception, false)).build();
      eventBuilder.addStack(stackInfo);
    } 
    if (explicit) {
      Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
      for (Map.Entry<Thread, StackTraceElement[]> entrySet : threads.entrySet()) {
        StackTraceElement[] value = (StackTraceElement[])entrySet.getValue();
        // Threads with an empty stack trace are left out of the dump.
        if (value.length > 0) {
          ThreadInfo threadInfo = (new ThreadInfo.Builder((Thread)entrySet.getKey())).build();
          eventBuilder.addThread(threadInfo);
        } 
      } 
    } 
    UserMetadata userMetadata = UserMetadata.INSTANCE;
    String userId;
    // userId is read under the UserMetadata monitor, the same one SetUserIdTask and
    // SetCustomKeyTask write under.
    synchronized (userMetadata) {
      userId = userMetadata.userId;
    }
    eventBuilder.userId(userId);
    eventBuilder.statusInfoList(userMetadata.buildStatusInfos());
    CrashLogManager crashLogManager = CrashLogManager.INSTANCE;
    ArrayList logInfos;
    // Log file access is locked on the manager as LogWriteTask does; with no log file set, the
    // event gets a null log list.
    synchronized (crashLogManager) {
      CrashLogFile crashLogFile = crashLogManager.crashLogFile;
      if (crashLogFile == null) {
        logInfos = null;
      } else {
        logInfos = crashLogFile.readAndClearLogs();
      }
    }
    eventBuilder.logInfoList(logInfos);
    Event event = eventBuilder.build();
    // The type is set on the built event, so it is checked again after build.
    if (!"JAVA".equals(getExceptionType(throwable))) {
      event.setType("Other");
    } 
    HeaderInfo header = (new HeaderInfo.Builder(context)).build();
    eventBody.setEvent(event);
    eventBody.setHeader(header);
  }
  
  /**
   * Markers are tested in order and the first match wins; a throwable matching none is classed as
   * "JAVA".
   */
  public static String getExceptionType(Throwable throwable) {
    String exceptionString = throwable.toString();
    if (exceptionString.contains("[Cordova]"))
      return "[Cordova]"; 
    if (exceptionString.contains(""))
      return ""; 
    if (exceptionString.contains("[Flutter]"))
      return "[Flutter]"; 
    return "JAVA";
  }
}
