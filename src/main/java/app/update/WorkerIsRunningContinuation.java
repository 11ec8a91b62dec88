/*
 * Continuation for AppUpdateService.workerIsRunning. invokeSuspend stores the resumed value in
 * result, sets the sign bit of label so that it turns negative, and calls the static
 * workerIsRunning again with service and this object, returning its result.
 */
package app.update;

import by.melrano.service.update.AppUpdateService;

import continuation.Continuation;

import coroutines.DebugMetadata;
import coroutines.InterceptedCoroutine;

import runtime.BooleanRef;

@DebugMetadata(c = "by.melrano.service.update.AppUpdateService", f = "AppUpdateService.kt", l = 299, m = "workerIsRunning")
public final class WorkerIsRunningContinuation extends InterceptedCoroutine {
    public BooleanRef running;
    public Object result;
    public final AppUpdateService service;
    public int label;

    public WorkerIsRunningContinuation(AppUpdateService appUpdateService, Continuation<? super WorkerIsRunningContinuation> continuation) {
        super((Continuation) continuation);
        this.service = appUpdateService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppUpdateService.workerIsRunning(this.service, this);
    }
}
