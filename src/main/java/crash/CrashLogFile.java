/*
 * Stores log lines as JSON records in a size-capped QueueFile and drains them back as LogInfo
 * objects. writeLog serializes one record, appends it and evicts the oldest entries until the used
 * bytes fit. readAndClearLogs iterates every entry into a list and then resets the file to an
 * empty 4096-byte queue. Both call openQueueFile first, which opens the queue lazily. LogWriteTask
 * and CrashEventBuilder call these methods while holding the CrashLogManager lock.
 */
package crash;

import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.LogInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashLogFile {
    public final File file;
  /**
   * Null until openQueueFile succeeds.
   */
  public QueueFile queueFile;
  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
  
  /**
   * Logged and then reset to 0 by readAndClearLogs.
   */
  public int logInfoLength;
  
  public CrashLogFile(File file) {
    this.file = file;
  }
  
  /**
   * Caps the message at 4046 characters and turns CR and LF into spaces so each record stays on
   * one line, e.g. "a\nb" becomes "a b"; a null message is stored as the text "null".
   */
  public static String toJsonLog(int level, long logTime, String msg) {
    if (msg == null)
      msg = "null"; 
    if (msg.length() >= 4046)
      msg = msg.substring(0, 4046); 
    String cleanString = msg.replaceAll("\r", " ").replaceAll("\n", " ");
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("context", cleanString);
      jsonObject.put("level", level);
      jsonObject.put("logtime", logTime);
    } catch (JSONException e) {
      Logger.e("CrashLogFile", "write msg to json error.");
    } 
    return jsonObject.toString();
  }
  
  /**
   * Returns null for empty input, or when context, level or logtime is missing or has the wrong
   * type.
   */
  public static LogInfo parseLogInfo(CrashLogFile crashLogFile, String jsonLog) {
    LogInfo.Builder logBuilder = null;
    if (!TextUtils.isEmpty(jsonLog))
      try {
        JSONObject jsonObject = new JSONObject(jsonLog);
        String context = jsonObject.getString("context");
        int level = jsonObject.getInt("level");
        long loginTime = jsonObject.getLong("logtime");
        logBuilder = (new LogInfo.Builder())
          .setLevel(level)
          .setLogtime(loginTime)
          .setContext(context);
      } catch (JSONException e) {
        Logger.e("CrashLogFile", "json string to logInfo object error.");
      }  
    return (logBuilder != null) ? logBuilder.build() : null;
  }
  
  /**
   * Returns an empty list when the file is absent; a read failure is logged and whatever entries
   * were collected are kept.
   */
  public final ArrayList<LogInfo> readAndClearLogs() {
    ArrayList<LogInfo> logInfoList = new ArrayList<>();
    if (this.file != null && this.file.exists()) {
      openQueueFile();
      try {
        this.queueFile.forEach(new LogLoadResult(this, logInfoList));
      } catch (Exception e) {
        Logger.e("CrashLogFile", "get log failed.");
      } 
      try {
        // Reset the queue file to an empty file of 4096 bytes.
        QueueFile queueFile = this.queueFile;
        queueFile.writeHeader(4096, 0, 0, 0);
        queueFile.elementCount = 0;
        queueFile.last = queueFile.first = QueueFile.Element.EMPTY;
        // The file is shrunk only if it grew past 4096 bytes, and force(true) flushes the new
        // length to disk.
        if (queueFile.fileLength > 4096) {
          RandomAccessFile randomAccessFile = queueFile.randomAccessFile;
          randomAccessFile.setLength(4096);
          randomAccessFile.getChannel().force(true);
        }
        queueFile.fileLength = 4096;
      } catch (IOException e) {
        Logger.e("CrashLogFile", "clear log failed.");
      } 
      Logger.d("CrashLogFile", "crash logInfo length:" + this.logInfoLength);
      this.logInfoLength = 0;
      Logger.d("CrashLogFile", "crash logInfoList size:" + logInfoList.size());
    } 
    return logInfoList;
  }
  
  /**
   * Failures are logged and swallowed, so a lost log line never reaches the caller as an
   * exception.
   */
  public final void writeLog(int level, long time, String msg) {
    openQueueFile();
    try {
      String jsonLog = toJsonLog(level, time, msg);
      if (TextUtils.isEmpty(jsonLog))
        return; 
      String formatString = String.format(Locale.ENGLISH, "", new Object[] { jsonLog + "," });
      byte[] bytes = formatString.getBytes(UTF8_CHARSET);
      this.queueFile.add(bytes);
      // Remove entries until the used size is within 65526 bytes.
      while (this.queueFile.elementCount != 0 && this.queueFile.usedBytes() > 65526)
        this.queueFile.remove(); 
    } catch (Exception e) {
      Logger.e("CrashLogFile", "write log failed.");
    } 
  }
  
  /**
   * Opens the queue at most once; if opening fails, queueFile stays null and the next call tries
   * again.
   */
  public final void openQueueFile() {
    if (this.queueFile == null) {
      try {
        this.queueFile = new QueueFile(this.file);
      } catch (Exception e) {
        Logger.e("CrashLogFile", "Could not open log file: " + this.file);
      } 
    } 
  }
}
