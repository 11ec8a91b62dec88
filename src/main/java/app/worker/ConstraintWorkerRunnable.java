/*
 * While holding the monitor of worker.g, run checks worker.h. When h is set, a new
 * ListenableWorker.a_2.b_2 is passed to worker.i.i and innerFuture is not used; otherwise
 * worker.i.k receives innerFuture.
 */
package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.CallbackFuture;

public final class ConstraintWorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final CallbackFuture innerFuture;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker constraintTrackingWorker, CallbackFuture callbackFuture) {
        this.worker = constraintTrackingWorker;
        this.innerFuture = callbackFuture;
    }

    @Override
    public final void run() {
        // Holding this monitor makes the check of h and the call on i one step with respect to
        // other code that synchronizes on the same g.
        synchronized (this.worker.g) {
            ConstraintTrackingWorker trackingWorker = this.worker;
            if (trackingWorker.h) {
                ConstraintTrackingWorker constraintTrackingWorker = this.worker;
                constraintTrackingWorker.getClass();
                ListenableWorker.a_2.b_2 result = new ListenableWorker.a_2.b_2();
                constraintTrackingWorker.i.i(result);
                return;
            }
            trackingWorker.i.k(this.innerFuture);
        }
    }
}
