/*
 * Success callback of EnterAmountPresenter.payAmount. It always rebinds the view. Only when the
 * terminal is ACTIVE does it store the amount and the terminal's currency in the flow delegate and
 * advance the flow.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.entity.DataEntities;

import app.flow.callbacks.FlowKey;
import io.reactivex.functions.Consumer;
import app.ui.BaseFragment;

public final class TerminalDetailsConsumer implements Consumer<DataEntities.TerminalDetails> {
    public final long amount;
    public final EnterAmountPresenter presenter;

    public TerminalDetailsConsumer(EnterAmountPresenter presenter, long amount) {
        this.presenter = presenter;
        this.amount = amount;
    }

    @Override
    public final void accept(DataEntities.TerminalDetails terminalDetails) {
        BaseFragment fragment = presenter.view;
        // Binding comes before the state check, so a terminal in any other state leaves the screen
        // bound and the flow where it was.
        fragment.bindPresenter();
        if (DataEntities.TerminalState.ACTIVE == terminalDetails.state) {
            fragment.delegate.putLong(FlowKey.FCK_PAY_AMOUNT_INT, amount);
            fragment.delegate.putInteger(FlowKey.FCK_PAY_CURRENCY_INT, terminalDetails.currency);
            // nextStep runs after both values are stored, so the next step can read them.
            fragment.delegate.nextStep();
        }
    }
}
