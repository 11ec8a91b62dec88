/*
 * Turns a fatal throwable into a full crash event with a thread dump, writes it under the crash
 * directory, and passes the event data and the written file to CrashUploader for sending.
 */
package crash;

import android.content.Context;

import callbacks.CompletionListener;

import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;

import storage.DependencyInjector;
import app.tasks.TaskExecutors;
import crash.upload.CrashUploadRequest;
import crash.upload.CrashUploader;

public final class FatalReportTask implements Runnable {
  public final Throwable throwable;

  public FatalReportTask(Throwable throwable) {
    this.throwable = throwable;
  }
  
  @Override
  public final void run() {
    GoogleServicesHelper googleServicesHelper = GoogleServicesHelper.instance;
    EventBody eventBody = new EventBody();
    // explicit is true, giving level 0, all thread stacks, and a drain of the buffered logs.
    CrashEventBuilder.fillEventBody(this.throwable, googleServicesHelper.context, eventBody, true);
    File crashDirectory = DependencyInjector.getCrashDirectory(googleServicesHelper.context);
    File file = com.huawei.agconnect.crash.internal.i_2.m0_3.writeEvent(eventBody, crashDirectory);
    CrashUploadRequest request = new CrashUploadRequest();
    request.populate(eventBody);
    Context context = googleServicesHelper.context;
    // The completion listener runs on the shared task executor, not on this thread.
    CrashUploader.onSendCloseTask(context, request, file)
        .addCompleteListener(TaskExecutors.instance.executor, new CompletionListener());
  }
}
