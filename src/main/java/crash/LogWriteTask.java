/*
 * Writes one log line, stamped with the time the task runs, into the shared log file under the
 * manager lock; it does nothing when no log file is set.
 */
package crash;

public final class LogWriteTask implements Runnable {
  public final int level;
  public final String message;

  public LogWriteTask(int level, String message) {
    this.level = level;
    this.message = message;
  }

  @Override
  public final void run() {
    long currentTimeMillis = System.currentTimeMillis();
    CrashLogManager manager = CrashLogManager.INSTANCE;
    int level = this.level;
    String message = this.message;
    synchronized (manager) {
      CrashLogFile crashLogFile = manager.crashLogFile;
      if (crashLogFile != null) {
        // Maps the caller's level onto the level scale stored in the log file.
        int fileLevel = 3;
        // Example mapping: any level up to 3 gives 2, 4 gives 3, 5 gives 4, and 6 or above gives
        // 5.
        if (level <= 3) {
          fileLevel = 2;
        } else if (level != 4) {
          fileLevel = 5;
          if (level == 5) {
            fileLevel = 4;
          }
        }
        crashLogFile.writeLog(fileLevel, currentTimeMillis, message);
      }
    }
  }
}
