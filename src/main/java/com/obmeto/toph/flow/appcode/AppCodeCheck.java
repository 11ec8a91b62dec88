/*
 * Drives the app-code check screen as a step machine. beginFlow shows the AppCodeFragment at the
 * ATT_INIT stage and opens a ten-minute expiration window. Each later nextStep call moves step
 * forward and moves the fragment to the matching stage. While the flow runs, the controller is
 * subscribed to TophApp, so consumeMessage can pass the nonce of "attestation" messages to the
 * fragment. It unsubscribes at the final step or when a back press exits. endFlow leaves for
 * PaymentActivity.
 */
package com.obmeto.toph.flow.appcode;

import android.os.SystemClock;
import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.FlowControllerWithExpiration;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.AppRemoteMessage;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Flow controller for checking user's app code protection
 */
public final class AppCodeCheck extends FlowControllerWithExpiration {

    private static final String TAG = AppCodeCheck.class.getCanonicalName();
    private final Lazy<AppCodeFragment> appCodeFragment;
    public static final String EXTRA_FINISH_ACTIVITY_AFTER_CHECK =
            AppCodeActivity.class.getCanonicalName() + ".finish_after_check_extra";
    /**
     * 600000 ms is ten minutes, measured on the elapsedRealtime clock, which is unaffected by
     * changes to the wall clock.
     */
    private static final long APP_CODE_EXPIRATION_TIME_MILLIS = 600000L;
    private long timeWhenTokenExpireMillis;

    {
        // A deadline of zero makes notExpired return false until beginFlow sets a real deadline.
        timeWhenTokenExpireMillis = 0;
    }

    @Inject
    AppCodeCheck(AppCodeActivity flowActivity, MvpStub mvpStub,
            @Named("NewInstance") Lazy<AppCodeFragment> appCodeFragment) {
        super(flowActivity, mvpStub);
        this.appCodeFragment = appCodeFragment;
    }

    @Override
    public void beginFlow() {
        super.beginFlow();
        // For example, if elapsedRealtime is 5000 the deadline becomes 605000, and notExpired
        // turns false ten minutes later.
        timeWhenTokenExpireMillis = SystemClock.elapsedRealtime() + APP_CODE_EXPIRATION_TIME_MILLIS;
        step = MvpFlowState.FRAGMENT_APP_CODE_ATT_INIT;
        Log.d(TAG, "begin-flow: " + step.name());
        // This subscription enables consumeMessage. It is undone only at the completion step or on
        // a back press that exits.
        TophApp.getInstance().subscribeListener(this);
        appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.ATT_INIT);
        commitFragment(appCodeFragment.get());
    }

    @Override
    public void endFlow() {
        Log.d(TAG, "end-flow: " + step.name());
        flowActivity.moveToFlow(PaymentActivity.class, MvpFlowState.ACTIVITY_PAY_NEW, true,
                MvpActivity.AnimationDirection.ANIM_FORWARD);
    }

    @Override
    public void nextStep() {
        Log.d(TAG, "next-step: " + step.name());
        // A detached fragment is committed again before its stage is changed, so the new stage is
        // applied to a visible fragment.
        if (appCodeFragment.get().isDetached()) commitFragment(appCodeFragment.get());
        switch (step) {
            case FRAGMENT_APP_CODE_ATT_INIT:
                step = MvpFlowState.FRAGMENT_APP_CODE_SECURITY_CHECK;
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.SECURITY_CHECK);
                break;
            case FRAGMENT_APP_CODE_SECURITY_CHECK:
                // Passing the security check restarts the ten-minute window, so code input gets
                // the full time.
                timeWhenTokenExpireMillis =
                        SystemClock.elapsedRealtime() + APP_CODE_EXPIRATION_TIME_MILLIS;
                step = MvpFlowState.FRAGMENT_APP_CODE_INPUT;
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_CHECK);
                break;
            case FRAGMENT_APP_CODE_INPUT:
                // If the length flag is false or was never set, step stays at INPUT and the
                // fragment shows the error stage, so the next call checks the input again.
                if (getAsBoolean(FlowControllerKeys.FCK_APP_CODE_LEN_OK, false)) {
                    step = MvpFlowState.FRAGMENT_APP_CODE_VERIFY;
                    appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_INPUT_OK);
                } else {
                    appCodeFragment.get()
                            .moveToStage(AppCodeFragment.AppCodeStage.CODE_INPUT_INCORRECT);
                }
                break;
            case FRAGMENT_APP_CODE_VERIFY:
                step = MvpFlowState.FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE;
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_VERIFY);
                break;
            case FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE:
                step = MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION;
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.ATT_MESSAGE);
                break;
            // The last step leaves step unchanged. It stops listening and lets the fragment finish
            // the check.
            case FRAGMENT_APP_CODE_COMPLETE_ATTESTATION:
                TophApp.getInstance().unsubscribeListener(this);
                appCodeFragment.get().finishCheck();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean consumeMessage(AppRemoteMessage remoteMessage) {
        // The nonce is logged for every message type, and it may be null when the values hold no
        // "nonce" entry.
        Log.d(TAG, "remote-message " + remoteMessage.getValues().get("nonce"));
        boolean result = false;
        // Putting the literal first avoids a NullPointerException when the message type is null.
        // Other types return false, marking the message as not consumed.
        if ("attestation".equals(remoteMessage.getMessageType())) {
            appCodeFragment.get()
                    .onAttestationResponseReceived(remoteMessage.getValues().get("nonce"));
            result = true;
        }
        return result;
    }

    @Override
    public void prevStep() {
        // Only the hints step uses the superclass back behaviour. Every other step asks TophApp,
        // and when it agrees the controller unsubscribes and finishAffinity closes this activity
        // and those below it with the same affinity.
        if (step == MvpFlowState.FRAGMENT_GENERAL_HINTS) {
            super.prevStep();
        } else {
            if (TophApp.getInstance().handleBackPress()) {
                TophApp.getInstance().unsubscribeListener(this);
                flowActivity.finishAffinity();
            }
        }
    }

    @Override
    public void restoreStep() {
        // The superclass restores its state first. Then the fragment is put back at the stage
        // matching the restored step.
        super.restoreStep();
        switch (step) {
            case FRAGMENT_APP_CODE_ATT_INIT:
                appCodeFragment.get().restoreStage(AppCodeFragment.AppCodeStage.ATT_INIT);
                break;
            // A flow restored at the completion step is rewound to code input, so the user enters
            // the code again.
            case FRAGMENT_APP_CODE_COMPLETE_ATTESTATION:
                step = MvpFlowState.FRAGMENT_APP_CODE_INPUT;
                appCodeFragment.get().restoreStage(AppCodeFragment.AppCodeStage.CODE_CHECK);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean notExpired() {
        // The comparison is strict, so the code is already expired at the exact deadline.
        return timeWhenTokenExpireMillis > SystemClock.elapsedRealtime();
    }
}
