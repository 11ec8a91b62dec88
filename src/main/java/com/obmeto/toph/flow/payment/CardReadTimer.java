/*
 * Counts down a card read on the payment screen and updates the wait progress bar on each tick.
 * When time runs out it clears the read and offline-decline flags, sets the read-timeout flag,
 * stores the amount under the repeat-amount key, and moves the flow back.
 */
package com.obmeto.toph.flow.payment;

import android.os.CountDownTimer;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;

public final class CardReadTimer extends CountDownTimer {
    public CardReadTimer(PaymentTransactionPresenter session, long millisInFuture, long amount) {
        // Ticks every 10 ms, so the progress bar is refreshed about a hundred times a second.
        super(millisInFuture, 10);
        this.session = session;
        this.amount = amount;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int max = 30000;
        // Progress grows as time passes. With 12000 ms left, progress is 30000 - 12000 = 18000, on
        // a bar whose maximum is also set to 30000 before the timer starts.
        int progress = max - (int) millisUntilFinished;
        session.view.views.waitProgress.setProgress(progress);
    }

    @Override
    public final void onFinish() {
        FlowController delegate = session.view.delegate;
        FlowKey key = FlowKey.FCK_PAY_CARD_READ_STATE;
        Boolean off = Boolean.FALSE;
        // All flags and the amount are written before onBack, so they are already in the flow
        // state when navigation happens.
        delegate.putBoolean(key, off);
        session.view.delegate.putBoolean(FlowKey.FCK_PAY_CARD_DECLINED_OFFLINE, off);
        session.view.delegate.putBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT, Boolean.TRUE);
        session.view.delegate.putLong(FlowKey.FCK_PAY_CARD_REPEAT_AMOUNT, amount);
        session.view.delegate.onBack();
    }

    public final PaymentTransactionPresenter session;
    public final long amount;
}
