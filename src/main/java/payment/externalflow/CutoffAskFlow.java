/*
 * Drives a one-screen flow that asks about cutoff. markFinished sets the finished flag and the
 * CUTOFF_ASK state and shows the question on the payment activity. Moving forward, going back and
 * ending all lead to finishCutoff(200) on that activity.
 */
package payment.externalflow;

import navigation.Screen;

import android.util.Log;

import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;

import app.flow.callbacks.FlowController;

import app.util2.ActivationManager;

public final class CutoffAskFlow extends FlowController {

	public final ExternalPaymentActivity paymentActivity;

	public CutoffAskFlow(ExternalPaymentActivity activity, ActivationManager actMan){
		super(activity, actMan);
		paymentActivity=activity;
	}


	@Override
	public void markFinished() {
		finished=true;
		state= Screen.CUTOFF_ASK;
		Log.d("le.a", "begin-flow: "+state.name());
		paymentActivity.showCutoffAsk();
	}

	@Override
	public void nextStep() {
		endFlow();
	}

	@Override
	public void endFlow() {
		paymentActivity.finishCutoff(200);

	}

	@Override
	public void goBack(){
		endFlow();
	}
}
