/*
 * Steps the external payment and void screens as a state machine over Screen values. nextStep
 * switches on the ordinal of the current state and reads outcome flags set elsewhere through
 * getBoolean and getInteger. It then picks the next state and either shows a fragment, changes the
 * card fragment's stage number, or hands the transaction back to the activity. goBack uses the
 * same ordinals to ignore a back press, step back to card waiting, or cancel with result 410.
 */
package payment.externalflow;

import navigation.Screen;

import android.content.Intent;
import android.util.Log;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.payment.PayWaitFragment;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;
import com.obmeto.toph.flow.payment.PinFragment;
import com.obmeto.toph.flow.payment.SignatureFragment;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;

import app.util2.ActivationManager;

import dagger.Lazy;

public final class PaymentStepFlow extends FlowController
{
	/**
	 * dagger.Lazy returns the same instance on each get(), so setState calls in later steps reach
	 * the fragment that was shown earlier.
	 */
	public final Lazy<PaymentProcessFragment> cardProvider;
	public final Lazy<SignatureFragment> signProvider;
	public final Lazy<PinFragment> pinProvider;
	public final Lazy<PayWaitFragment> lastResultProvider;
	public final ExternalPaymentActivity paymentActivity;

	public PaymentStepFlow(final ExternalPaymentActivity activityParam,
							 final ActivationManager actMan,final Lazy<PaymentProcessFragment> cardProviderParam,
							 final Lazy<SignatureFragment> signProviderParam,
                             final Lazy<PinFragment> pinProviderParam,
							 final Lazy<PayWaitFragment> lastResultProviderParam){
		super(activityParam, actMan);
		this.paymentActivity=activityParam;
		this.cardProvider=  cardProviderParam;
		this.signProvider= signProviderParam;
		this.pinProvider = pinProviderParam;
		this.lastResultProvider=lastResultProviderParam;
	}
	
	@Override
	public void markFinished() {
		// Sets the flag and the starting amount state; no screen is shown here.
		finished=true;
		state= Screen.FRAGMENT_PAY_AMOUNT;
		Log.d("le.d", "begin-flow: "+state.name());
	}

	@Override
	public void nextStep() {
		Log.d("le.d", "next-step: "+ this.state.name());
		// cases are Screen ordinals
		switch (this.state.ordinal()) {
			// Moves to the last-result screen with the wait fragment at stage 1; processStage runs
			// only when app.payment.proxy.G() returns true, and it runs before the fragment is
			// shown.
			case 84: {
				this.state= Screen.FRAGMENT_MORE_LAST_PAY_RESULT;
				PayWaitFragment pf = lastResultProvider.get();
				pf.stage=1;
				if(app.payment.proxy.G())pf.processStage();
				showFragment(pf);
				break;
			}
			case 85:
				// Void outcome: on host success the current transaction is returned, otherwise
				// null.
				if(getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE)) {
					this.state= Screen.FRAGMENT_VOID_HOST_OK;
					paymentActivity.returnVoidResult(getCurrentTransaction());
				} else {
					this.state= Screen.FRAGMENT_VOID_HOST_ERROR;
					paymentActivity.returnVoidResult(null);
				}
				break;
			case 23:
			case 27: {
				this.state= Screen.FRAGMENT_PAY_CARD_WAIT;
				PaymentProcessFragment paymentProcessFragment2 = cardProvider.get();
				paymentProcessFragment2.setState(1);
				showFragment(paymentProcessFragment2);
				break;
			}
			case 24:
				// Card read outcome: success sets stage 3. A failure with the restart key set
				// removes the key, keeps the state and sets stage 2, so each key grants one retry.
				// Any other failure sets stage 5 on timeout and stage 4 otherwise.
				if (getBoolean(FlowKey.FCK_PAY_CARD_READ_STATE)) {
					this.state= Screen.FRAGMENT_PAY_CARD_OK;
					cardProvider.get().setState(3);
				}else{
					if(hasValue(FlowKey.FCK_PAY_CARD_READ_RESTART)){
						removeValue(FlowKey.FCK_PAY_CARD_READ_RESTART);
						cardProvider.get().setState(2);
					} else{
						this.state= Screen.FRAGMENT_PAY_CARD_ERROR;
						boolean  timeout = getBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT);
						if (timeout) cardProvider.get().setState(5);
						else cardProvider.get().setState(4);
						}
				}
				break;
			case 25:
				this.state= Screen.FRAGMENT_PAY_HOST_WAIT;
				cardProvider.get().setState(10);
				break;
			case 26:
				this.state= Screen.FRAGMENT_PAY_AMOUNT;
				paymentActivity.finishPayment(getCurrentTransaction());
				break;
			case 28:
				// After host processing, success with status PENDING_PIN shows the PIN fragment
				// with animation, other success sets stage 11, and failure sets stage 12.
				if(getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE)) {
					if(getCurrentTransaction().status == DataEntities.TransactionStatus.PENDING_PIN ) {
						this.state = Screen.FRAGMENT_PAY_PIN_WAIT;
						showFragmentAnimated(pinProvider.get());
					} else {
						this.state = Screen.FRAGMENT_PAY_HOST_OK;
						cardProvider.get().setState(11);
					}
				}else {
					this.state= Screen.FRAGMENT_PAY_HOST_ERROR;
					cardProvider.get().setState(12);
				}
				break;
			case 29: {
				boolean needForSign = getBoolean(FlowKey.FCK_PAY_CARD_NEED_SIGNATURE);
				DataEntities.Transaction currentTxn = getCurrentTransaction();
				// A signature screen follows only when the signature flag is set and the
				// transaction is APPROVED; otherwise the payment finishes directly.
				if(needForSign && (currentTxn.status== DataEntities.TransactionStatus.APPROVED)) {
					this.state = Screen.FRAGMENT_PAY_SIGN_WAIT;
					showFragment(signProvider.get());
				} else {
					this.state = Screen.FRAGMENT_PAY_OK;
					paymentActivity.finishPayment(currentTxn);
				}
				break;
			}
			case 30:
				this.state = Screen.FRAGMENT_PAY_OK;
				cardProvider.get().paymentFlow.showResult(getCurrentTransaction(), true);
				break;
			case 32: {
				Integer resultCode = getInteger(FlowKey.FCK_PAY_RESULT_CODE);
				Intent data = paymentActivity.buildResultIntent();
				// Uses the stored result code, or 9001 when none is stored, then cleans up and
				// closes the activity.
				paymentActivity.setResult(resultCode != null ? resultCode : 9001, data);
				paymentActivity.cleanUp();
				paymentActivity.finish();
				break;
			}
			case 33:
				this.state= Screen.FRAGMENT_PAY_OK;
				paymentActivity.finishPayment(getCurrentTransaction());
				break;
			case 34:
				// Unlike the neighbouring cases, this one leaves the state unchanged.
				paymentActivity.finishPayment(getCurrentTransaction());
				break;
			case 41:
			case 42: {
				// The void path reuses the card fragment and restarts it at stage 1, as the
				// payment path does.
				this.state= Screen.FRAGMENT_VOID_CARD_WAIT;
				PaymentProcessFragment paymentProcessFragment3 = cardProvider.get();
				paymentProcessFragment3.setState(1);
				showFragment(paymentProcessFragment3);
				break;
			}
			case 43:
				if (getBoolean(FlowKey.FCK_PAY_CARD_READ_STATE)) {
					this.state= Screen.FRAGMENT_VOID_CARD_OK;
					cardProvider.get().setState(3);
				} else {
					this.state= Screen.FRAGMENT_VOID_CARD_ERROR;
					boolean  timeout = getBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT);
					if (timeout) cardProvider.get().setState(5);
					else cardProvider.get().setState(4);
				}
				break;
			case 44:
				state = Screen.FRAGMENT_VOID_HOST_WAIT;
				cardProvider.get().setState(13);
				break;
			case 45:
				state = Screen.FRAGMENT_VOID_CARD_START;
				// Re-dispatches on the new state within the same call, so the step for that screen
				// runs immediately.
				nextStep();
				break;
			case 46: {
				state = Screen.FRAGMENT_VOID_HOST_WAIT;
				PaymentProcessFragment paymentProcessFragment4 = cardProvider.get();
				paymentProcessFragment4.setState(13);
				showFragment(paymentProcessFragment4);
				break;
			}
			case 47:
				if(getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE)) {
					this.state = Screen.FRAGMENT_VOID_HOST_OK;
					paymentActivity.finishVoid(getCurrentTransaction(), null);
				} else {
					this.state = Screen.FRAGMENT_VOID_HOST_ERROR;
					// On failure the stored result code is wrapped in a ResultEntity whose first
					// argument is null.
					paymentActivity.finishVoid(null, new ResultEntity<>(null, getInteger(FlowKey.FCK_PAY_RESULT_CODE).intValue()));
				}
				break;
			default: break;
		}
	}

	@Override
	public void endFlow(){
		Log.d("le.d", "end-flow: "+ state.name());
		// Finishes the payment with the current transaction, whatever the state.
		final DataEntities.Transaction txn = getCurrentTransaction();
		paymentActivity.finishPayment(txn);
	}

	@Override
	public void goBack(){
		// cases are Screen ordinals
		switch (state.ordinal()) {
			// Back presses are ignored in these states.
			case 28:
			case 29:
			case 33:
			case 47:
			case 48:
				return;
			// These two states fall out of the switch to cancel the activity with result 410.
			case 24:
			case 43:
				break;
			case 25:
			case 44:
				return;
			// Returns to card waiting and resets the card fragment to stage 1 without showing it
			// again.
			case 26:
				state=Screen.FRAGMENT_PAY_CARD_WAIT;
				cardProvider.get().setState(1);
				return;
			case 45:
				state=Screen.FRAGMENT_VOID_CARD_WAIT;
				cardProvider.get().setState(1);
				return;
			default:
				super.goBack();
				return;
		}
		int resultCode = 410;
		Intent data = paymentActivity.buildResultIntent();
		paymentActivity.setResult(resultCode, data);
		paymentActivity.cleanUp();
		paymentActivity.finish();
	}

}
