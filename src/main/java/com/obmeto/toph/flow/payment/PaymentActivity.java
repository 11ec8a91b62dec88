/*
 * Runs one payment flow controller chosen from the screen stored in the launching intent, starting
 * it on the first resume and sending back presses to it. Both injected providers are Lazy, so a
 * controller is created only for the screen that is picked.
 */
package com.obmeto.toph.flow.payment;

import static app.flow.callbacks.FlowKey.FCK_HISTORY_CURRENT_OPERATION;
import static app.flow.callbacks.FlowKey.FCK_PAY_AMOUNT_INT;
import static app.flow.callbacks.FlowKey.FCK_PAY_CURRENCY_INT;

import android.util.Log;

import com.obmeto.toph.flow.CommonPaymentActivity;

import javax.inject.Inject;

import dagger.Lazy;
import app.flow.callbacks.FlowController;
import navigation.Screen;

public class PaymentActivity extends CommonPaymentActivity {

    private static final String TAG = PaymentActivity.class.getName();

    @Inject
    public Lazy<FlowController> newPaymentProvider;
    @Inject
    public Lazy<FlowController> cutoffAskProvider;

    public final void resetFlow() {
        // Drops a pending NFC tag of this session before the presenter finishes.
        nfcTagPending = false;
        presenter.markFinished();
    }

    public final void startFlow(Screen activityFlow) {
        Log.d(TAG, "current-flow: " + (activityFlow != null ? activityFlow.name() : "null"));

        // switch on the ordinal of the screen
        switch (activityFlow.ordinal()) {
            // These two cases write the chosen screen back under the key that onResume reads, then
            // create the controller lazily; both end in markFinished below.
            case 21:
                getIntent().putExtra("com.obmeto.toph.activity_flow", Screen.ACTIVITY_PAY_NEW);
                presenter = newPaymentProvider.get();
                break;
            case 37:
                getIntent().putExtra("com.obmeto.toph.activity_flow", Screen.CUTOFF_ASK);
                presenter = cutoffAskProvider.get();
                break;
            // This case seeds a new-payment controller with the amount, currency and operation
            // from the intent, which are read under plain string keys, with an absent amount
            // reading as 0. It then sets the controller's state and starts it, returning before
            // markFinished.
            case 42:
                long amount = getIntent().getLongExtra("FCK_PAY_AMOUNT_INT", 0);
                // 933 is the ISO 4217 code of the Belarusian ruble
                int currency = getIntent().getIntExtra("FCK_PAY_CURRENCY_INT", 933);
                String op = getIntent().getStringExtra("FCK_HISTORY_CURRENT_OPERATION");
                presenter = newPaymentProvider.get();
                presenter.state = Screen.FRAGMENT_VOID_CARD_START;
                presenter.putLong(FCK_PAY_AMOUNT_INT, amount);
                presenter.putInteger(FCK_PAY_CURRENCY_INT, currency);
                presenter.putString(FCK_HISTORY_CURRENT_OPERATION, op);
                presenter.start();
                return;
            default:
                Log.w(TAG, "Unacceptable flow received: " + activityFlow.name());
                return;
        }
        presenter.markFinished();
    }

    @Override
    public final void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // super is not called, so the controller alone decides what back does.
        presenter.goBack();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // activityFlow2 stays set after the first resume, so the flow starts once per instance,
        // while later resumes only call startLockTaskIfEnabled.
        if (activityFlow2 == null) {
            activityFlow2 = (Screen) getIntent().getSerializableExtra("com.obmeto.toph.activity_flow");
            startFlow(activityFlow2);
        }

        securityManager.startLockTaskIfEnabled();
    }
}
