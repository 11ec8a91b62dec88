/*
 * Builds a non-fatal event (level 1, no thread dump), keeps it on NonFatalStorage, writes it to
 * the non-fatal directory, then trims that directory to 10 files by deleting the first surplus
 * entries of the listed files.
 */
package crash;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;
import java.util.List;

import storage.DependencyInjector;

public final class NonFatalReportTask implements Runnable {
  public final Throwable throwable;

  public NonFatalReportTask(Throwable throwable) {
    this.throwable = throwable;
  }

  @Override
  public final void run() {
    NonFatalStorage nonFatalStorage = NonFatalStorage.INSTANCE;
    // The new event replaces any earlier one on NonFatalStorage.eventBody and stays there after
    // the task.
    EventBody eventBody = nonFatalStorage.eventBody = new EventBody();
    CrashEventBuilder.fillEventBody(this.throwable, nonFatalStorage.context, eventBody, false);

    DependencyInjector dependencies = com.huawei.agconnect.crash.internal.i_2.m0_3;
    dependencies.writeEvent(nonFatalStorage.eventBody, NonFatalStorage.getNonFatalDirectory(nonFatalStorage.context));

    List files = dependencies.listFiles(true, NonFatalStorage.getNonFatalDirectory(nonFatalStorage.context));
    // Keep at most 10 stored non-fatal reports.
    if (files.size() <= 10) {
      return;
    }
    // Example: 13 files gives count 3, deleting list indices 0 to 2; which files those are depends
    // on the listing order.
    int count = files.size() - 10;
    for (int i = 0; i < count; i++) {
      File file = (File)files.get(i);
      // A failed delete is logged and the loop goes on.
      if (!file.delete())
        Logger.e("AGCCrashNonFatal", "delete file failed");
    } 
  }
}
