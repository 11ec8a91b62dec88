/*
 * A reusable RxJava Action whose run() picks one of six behaviours from the integer type code,
 * applied to the stored target. Type 0 cancels a Retrofit call held in an AtomicReference, type 2
 * marks a cutoff step successful in the flow and resets its pending task, and the rest bind a
 * presenter on a fragment or presenter. The target's runtime class must match the type, or the
 * cast throws ClassCastException.
 */
package com.obmeto.toph.api;

import app.flow.callbacks.FlowKey;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.CutoffErrorHandler;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import app.flow.HistoryListFragment;
import io.reactivex.functions.Action;
import java.util.concurrent.atomic.AtomicReference;
import registration.SmsVerificationFragment;
import retrofit2.Call;

public final class ActionRunner implements Action {

    public final int type;
    public final Object target;

    public ActionRunner(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        Call<String> serviceCall;
        switch(type) {
            case 0:
                AtomicReference<Call<String>> reference = (AtomicReference<Call<String>>) target;
                if(reference != null){
                    serviceCall = reference.get();
                    // Cancels only a call that is not already cancelled, so running the action
                    // twice is harmless.
                    if (!serviceCall.isCanceled()) serviceCall.cancel();
                }
                break;
            case 1:
                ((HistoryListFragment) target).bindPresenter();
                break;
            case 2:
                CutoffErrorHandler handler = (CutoffErrorHandler) target;
                handler.flow.putBoolean(FlowKey.FCK_CUTOFF_SUCCESS, true);
                // The success flag is stored before the pending task is reset.
                handler.pendingTask.reset();
                break;
            case 3:
                ((EnterAmountFragment) target).bindPresenter();
                break;
            case 4:
                ((ConfirmPresenter) target).bindPresenter();
                break;
            // Every type other than 0 to 4 lands here, so an unexpected code is treated as SMS
            // verification.
            default:
                ((SmsVerificationFragment) target).bindPresenter();
        }
    }
}
