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

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

public final class AppCodeSet extends FlowControllerWithExpiration {
    private static final String TAG = AppCodeSet.class.getCanonicalName();
    private static final long APP_CODE_EXPIRATION_TIME_MILLIS = 600000L;
    private long timeWhenTokenExpireMillis = 0L;
    private final Lazy<AppCodeFragment> appCodeFragment;

    @Inject
    AppCodeSet(final AppCodeActivity activity, final MvpStub mvpStub,
               @Named("NewInstance") Lazy<AppCodeFragment> appCodeFragment) {
        super(activity, mvpStub);
        this.appCodeFragment = appCodeFragment;
    }

    @Override
    public void beginFlow() {
        super.beginFlow();

        timeWhenTokenExpireMillis = SystemClock.elapsedRealtime() + APP_CODE_EXPIRATION_TIME_MILLIS;
        TophApp.getInstance().subscribeListener(this);
        step = MvpFlowState.FRAGMENT_APP_CODE_ATT_INIT;
        Log.d(TAG, "AppCodeSet begin-flow: " + step.name());
        AppCodeFragment fragment = appCodeFragment.get();
        fragment.moveToStage(AppCodeFragment.AppCodeStage.ATT_INIT);
        commitFragment(fragment);
    }

    @Override
    public void endFlow() {
        Log.d(TAG, "AppCodeSet end-flow: " + step.name());
        flowActivity.moveToFlow(PaymentActivity.class, MvpFlowState.ACTIVITY_PAY_NEW, true, MvpActivity.AnimationDirection.ANIM_FORWARD);
    }

    @Override
    public void nextStep() {
        Log.d(TAG, "next-step: " + step.name());

        switch (step) {
            case FRAGMENT_APP_CODE_ATT_INIT:
                step = MvpFlowState.FRAGMENT_APP_CODE_SECURITY_CHECK;
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.SECURITY_CHECK);
                break;
            case FRAGMENT_APP_CODE_SECURITY_CHECK:
                timeWhenTokenExpireMillis = SystemClock.elapsedRealtime() + APP_CODE_EXPIRATION_TIME_MILLIS;
                step = MvpFlowState.FRAGMENT_APP_CODE_INPUT_1;
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_SET_1);
                break;


            case FRAGMENT_APP_CODE_INPUT_1:
                appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_SET_2);
                appCodeFragment.get().resetInputValue();
                step = MvpFlowState.FRAGMENT_APP_CODE_INPUT_2;
                break;

            case FRAGMENT_APP_CODE_INPUT_2: // code entered a second time, compare with the first input
                if (!Arrays.equals(getAsBytes(FlowControllerKeys.FCK_APP_CODE_INPUT_1), getAsBytes(FlowControllerKeys.FCK_APP_CODE_INPUT_2))) {
                    appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_NOT_EQUALS);
                    step = MvpFlowState.FRAGMENT_APP_CODE_SECURITY_CHECK;
                } else {
                    appCodeFragment.get().moveToStage(AppCodeFragment.AppCodeStage.CODE_EQUALS);
                    step = MvpFlowState.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION;
                }
                break;

            case FRAGMENT_APP_CODE_COMPLETE_ATTESTATION:
                TophApp.getInstance().unsubscribeListener(this);
                appCodeFragment.get().finishSet();
                break;
            default:
                break;
        }
    }

    @Override
    public void prevStep() {
        switch (step) {
            case FRAGMENT_APP_CODE_INPUT_1:
                if (TophApp.getInstance().handleBackPress()) {
                    TophApp.getInstance().unsubscribeListener(this);
                    flowActivity.getScreenPinner().unpinScreen();
                    flowActivity.finish();
                }
                break;
            case FRAGMENT_APP_CODE_INPUT_2:
                beginFlow();
                break;

            default:
                super.prevStep();
                break;
        }
    }

    @Override
    public boolean consumeMessage(AppRemoteMessage message) {
        Log.d(TAG, "remote-message " + message.getValues().get("nonce"));
        if (!"attestation".equals(message.getMessageType())) {
            return false;
        }

        appCodeFragment.get().onAttestationResponseReceived((String) message.getValues().get("nonce"));
        return true;
    }

    @Override
    public boolean notExpired() {
        return timeWhenTokenExpireMillis > SystemClock.elapsedRealtime();
    }

}
