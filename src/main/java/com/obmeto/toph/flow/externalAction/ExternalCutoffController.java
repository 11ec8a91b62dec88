/*
 * Runs the cutoff flow for ExternalPaymentActivity. beginFlow sets the step to CUTOFF_ASK and asks
 * the activity to show the cutoff views. Every way out (next, back or an explicit code) passes a
 * result code to the activity, which returns it to the caller and finishes.
 */
package com.obmeto.toph.flow.externalAction;

import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.helper.MvpStub;

import javax.inject.Inject;

public class ExternalCutoffController extends FlowController {

    private final static String TAG = ExternalCutoffController.class.getName();
    private final ExternalPaymentActivity activity;

    @Inject
    ExternalCutoffController(ExternalPaymentActivity activity, MvpStub mvpStub) {
        super(activity, mvpStub);
        this.activity = activity;
    }

    @Override
    public void beginFlow() {
        super.beginFlow();

        this.step = MvpFlowState.CUTOFF_ASK;
        Log.d(TAG, "begin-flow: " + step.name());

        activity.initCutoff();
    }

    @Override
    public void endFlow() {
        // Both nextStep and prevStep end up here, so moving forward or going back reports result
        // code 200.
        activity.externalCutoffResult(200);
    }

    /**
     * Use this overload to return any code other than 200.
     */
    public void endFlow(int resultCode) {
        activity.externalCutoffResult(resultCode);
    }

    @Override
    public void nextStep() {
        endFlow();
    }

    @Override
    public void prevStep() {
        endFlow();
    }
}
