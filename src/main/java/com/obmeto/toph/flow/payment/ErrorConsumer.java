/*
 * Error callback for EnterAmountPresenter chains. Kind 0 only passes the throwable to handleError.
 * Any other kind also rebinds the view, which payAmount unbinds before its request.
 */
package com.obmeto.toph.flow.payment;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {

    public final int kind;
    public final EnterAmountPresenter presenter;

    public ErrorConsumer(EnterAmountPresenter enterAmountPresenter, int i) {
        this.kind = i;
        this.presenter = enterAmountPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        switch (kind) {
            case 0:
                presenter.handleError(th);
                return;
            // payAmount uses kind 1 and lands here.
            default:
                presenter.handleError(th);
                presenter.view.bindPresenter();
                return;
        }
    }
}
