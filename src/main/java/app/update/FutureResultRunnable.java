/*
 * Moves the outcome of a future into a coroutine continuation. run resumes it with get()'s value,
 * cancels it when the throw is a CancellationException, and otherwise resumes it with a failure.
 */
package app.update;

import coroutinecore.CancellableContinuation;
import coroutinecore.ResultKt;
import coroutinecore.ResumableContinuation;

import futures.CallbackFuture;

import java.util.concurrent.CancellationException;

import operations.ListenableFuture;

public final class FutureResultRunnable implements Runnable {
    public final ResumableContinuation continuation;
    public final CallbackFuture future;

    public FutureResultRunnable(CancellableContinuation cancellableContinuation, ListenableFuture listenableFuture) {
        this.continuation = cancellableContinuation;
        this.future = listenableFuture;
    }

    @Override
    public final void run() {
        CallbackFuture callback = this.future;
        ResumableContinuation continuation = this.continuation;
        try {
            continuation.resumeWith(callback.get());
        } catch (Throwable th) {
            // The cause is unwrapped when present, so a throw whose cause is an IOException
            // resumes with a failure of that IOException; without a cause, the throw itself is
            // used.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            if (th instanceof CancellationException) {
                continuation.cancel(cause);
            } else {
                continuation.resumeWith(ResultKt.failure(cause));
            }
        }
    }
}
