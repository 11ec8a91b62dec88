/*
 * Runs the cutoff step of the payment flow. On start it marks itself finished, enters the
 * CUTOFF_ASK state, shows the amount fragment at stage 5 unless it is already attached, and asks
 * the activity to load the payment batch. Both back and go-back restart the flow at the
 * new-payment screen.
 */
package com.obmeto.toph.flow.payment;

import android.util.Log;

import app.flow.callbacks.FlowController;
import dagger.Lazy;
import navigation.Screen;
import app.util2.ActivationManager;

public final class CutoffController extends FlowController {

    public final Lazy<EnterAmountFragment> fragmentProvider;
    public final PaymentActivity activity2;

    public CutoffController(PaymentActivity activity, Lazy<EnterAmountFragment> fragmentProvider, ActivationManager sessionHost) {
        super(activity, sessionHost);
        this.fragmentProvider = fragmentProvider;
        activity2 = activity;
    }

    @Override
    public final void markFinished() {
        finished = true;

        state = Screen.CUTOFF_ASK;
        Log.d("com.obmeto.toph.flow.payment.a", "begin-flow: " + state.name());

        // Dagger's Lazy returns the same instance on each get(), so the fragment checked for
        // isAdded is the one that is configured and shown.
        Lazy<EnterAmountFragment> fr = fragmentProvider;
        // show the amount screen only if it is not attached yet
        if (!fr.get().isAdded()) {
            EnterAmountFragment fr1 = fr.get();
            fr1.setStage(5);
            showFragment(fr1);
        }

        final PaymentActivity act = activity2;
        // The batch load is requested whether or not the fragment had to be shown.
        act.loadPaymentBatch();
    }

    @Override
    public final void openPayment() {
        activity2.startFlow(Screen.ACTIVITY_PAY_NEW);
    }

    @Override
    public final void onBack() {
        openPayment();
    }

    @Override
    public final void goBack() {
        openPayment();
    }
}
