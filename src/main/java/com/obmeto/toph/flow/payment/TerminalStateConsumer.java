/*
 * Handles the terminal-details load for the amount-entry presenter. Kind 0 receives the error and
 * any other kind receives the loaded details. Details are stored on the presenter's stub, and a
 * state other than ACTIVE is passed to handleError as TerminalIsLockedException. An app or
 * Retrofit HttpException marks the presenter pending, rebinds its view and goes back; other errors
 * go to handleError.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;

import io.reactivex.functions.Consumer;

public final class TerminalStateConsumer implements Consumer {

    public final int kind;

    public final EnterAmountPresenter controller;

    public TerminalStateConsumer(EnterAmountPresenter controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void accept(Object value) {

        final int kind = this.kind;

        switch (kind) {
            case 0: {
                Throwable e = (Throwable) value;
                final EnterAmountPresenter pr = controller;

                if (((e instanceof HttpException)) || ((e instanceof retrofit2.HttpException))) {
                    pr.pending = true;
                    pr.view.bindPresenter();
                    pr.view.delegate.onBack();
                } else {
                    pr.handleError(e);
                }
                return;
            }

            default: {
                DataEntities.TerminalDetails e = (DataEntities.TerminalDetails) value;

                final EnterAmountPresenter pr1 = controller;
                pr1.mvpStub.terminalDetails = e;

                DataEntities.TerminalState activeState = DataEntities.TerminalState.ACTIVE;
                DataEntities.TerminalState trmState = e.state;

                // The details stay stored even when the terminal is not active; only the error is
                // added.
                if (!(activeState == trmState)) {
                    pr1.handleError(new TerminalIsLockedException());
                }

                return;
            }

        }


    }
}
