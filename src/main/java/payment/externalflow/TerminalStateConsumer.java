/*
 * Rx consumer that reacts to terminal details: when the state is ACTIVE, it stores the captured
 * amount and currency in the activity presenter under their flow keys and advances the flow one
 * step. Any other state is ignored.
 */
package payment.externalflow;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;

import app.flow.callbacks.FlowKey;

import io.reactivex.functions.Consumer;

public final class TerminalStateConsumer implements Consumer<DataEntities.TerminalDetails> {

	public final ExternalPaymentActivity activity;
	public final long amount;
	public final int currency;

	public TerminalStateConsumer(final ExternalPaymentActivity activityParam, final long amountParam, final int currencyParam) {
		this.activity=activityParam;
		this.amount=amountParam;
		this.currency=currencyParam;
	}
	
	@Override
	public void accept(DataEntities.TerminalDetails termi) {
		if (DataEntities.TerminalState.ACTIVE == termi.state) {
			// Both values are stored before nextStep is called, so they are present when the step
			// executes.
			activity.presenter.putLong(FlowKey.FCK_PAY_AMOUNT_INT,amount);
			activity.presenter.putInt(FlowKey.FCK_PAY_CURRENCY_INT,currency);
			activity.presenter.nextStep();
			return;
		}
	}
 
}
