/*
 * Continuation for DownloadWorker.download. invokeSuspend stores the resumed value in result, sets
 * the sign bit of label (label 2 becomes Integer.MIN_VALUE + 2), and calls download again with
 * null arguments and this object, returning what download returns.
 */
package app.update;

import by.melrano.service.update.DownloadWorker;

import continuation.Continuation;

import coroutines.DebugMetadata;
import coroutines.InterceptedCoroutine;

@DebugMetadata(c = "by.melrano.service.update.DownloadWorker", f = "DownloadWorker.kt", l = 54, m = "download")
public final class DownloadContinuation extends InterceptedCoroutine {
    public Object result;
    public int label;
    public final DownloadWorker worker;

    public DownloadContinuation(DownloadWorker downloadWorker, Continuation<? super DownloadContinuation> continuation) {
        super((Continuation) continuation);
        this.worker = downloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.download(null, null, null, this);
    }
}
