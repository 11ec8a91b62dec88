/*
 * Runs the app-code attestation flow by keeping the current Screen in state and telling the lazily
 * provided AppCodeFragment which stage to apply next. markFinished starts or restarts the flow: it
 * sets a ten-minute deadline, sets state to ATT_INIT, registers with TophApp and shows the
 * fragment at stage 1. Each nextStep call picks the next screen and fragment stage from the
 * ordinal of the current screen. The last step unregisters and fetches state through the
 * fragment's presenter. endFlow then hands over to PaymentActivity, and canProceed stays true only
 * until the deadline passes.
 */
package app.appcode.flow;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;

import app.flow.callbacks.FlowKey;
import app.flow.callbacks.ScreenFlowController;
import navigation.Screen;
import app.security.RemoteCommand;
import app.util2.ActivationManager;

public final class AppCodeFlow extends ScreenFlowController {
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds. While it is 0, canProceed is false.
     * markFinished and the ordinal-3 step set it to now plus 600000 ms, which is ten minutes.
     */
    public long attestationDeadline = 0L;
    /**
     * Dagger's Lazy gives back the same instance on every get(), so each step in this class acts
     * on one fragment.
     */
    public final dagger.Lazy<AppCodeFragment> stateProvider;

    public AppCodeFlow(AppCodeActivity activity, ActivationManager activation, dagger.Lazy<AppCodeFragment> stateProvider) {
        super(activity, activation);
        this.stateProvider = stateProvider;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void endFlow() {
        Log.d("ie.a", "end-flow: " + state.name());
        Screen screen = Screen.ACTIVITY_PAY_NEW;
        activity.moveToFlow(PaymentActivity.class, screen, true, null, 2);
    }

    @Override
    public final void nextStep() {
        Log.d("ie.a", "next-step: " + state.name());
        dagger.Lazy<AppCodeFragment> stateProvider = this.stateProvider;

        // The fragment is shown before the switch below changes the stage, so it appears first and
        // then receives its new stage through moveToStage.
        if (stateProvider.get().showOnNext) {
            showFragment(stateProvider.get());
        }

        // cases are ordinals of the current screen
        switch (state.ordinal()) {
            case 2:
                state = Screen.FRAGMENT_APP_CODE_SECURITY_CHECK;
                stateProvider.get().moveToStage(2);
                break;
            case 3:
                attestationDeadline = SystemClock.elapsedRealtime() + 600000L;
                state = Screen.FRAGMENT_APP_CODE_INPUT;
                stateProvider.get().moveToStage(7);
                break;
            case 4: {
                // When FCK_APP_CODE_LEN_OK is not set, state stays the same and stage 6 is
                // applied. The next nextStep call then comes back to this branch.
                if (getBoolean(FlowKey.FCK_APP_CODE_LEN_OK)) {
                    state = Screen.FRAGMENT_APP_CODE_VERIFY;
                    stateProvider.get().moveToStage(5);
                    break;
                }
                stateProvider.get().moveToStage(6);
                break;
            }
            case 5: {
                state = Screen.FRAGMENT_APP_CODE_WAIT_ATT_MESSAGE;
                stateProvider.get().moveToStage(8);
                break;
            }
            case 6: {
                state = Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION;
                stateProvider.get().moveToStage(10);
                break;
            }
            case 7: {
                // The flow stops listening for remote commands before the final state fetch.
                // StateConsumer kind 0 then either starts attestation again or ends the flow.
                TophApp.getInstance().unsubscribeListener(this);
                AppCodeAttestPresenter presenter6 = stateProvider.get().presenter6;
                presenter6.addSubscription(presenter6.attestationRepo.client.fetchState()
                        .subscribe(new StateConsumer(presenter6, 0), new StepErrorConsumer(presenter6, 0)));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean accept(RemoteCommand message) {
        // The nonce is logged for every message, before the type is checked.
        Log.d("ie.a", "remote-message " + (String) message.data.get("nonce"));
        // Only commands whose type is exactly "attestation" are accepted. Any other type,
        // including null, returns false.
        if (!"attestation".equals(message.type)) {
            return false;
        }
        return true;
    }

    @Override
    public final void markFinished() {
        finished = true;
        // The deadline is restarted here, so a new ten-minute window opens each time the flow is
        // started again.
        attestationDeadline = SystemClock.elapsedRealtime() + 600000L;
        state = Screen.FRAGMENT_APP_CODE_ATT_INIT;
        Log.d("ie.a", "begin-flow: " + state.name());
        TophApp.getInstance().subscribeListener(this);

        dagger.Lazy<AppCodeFragment> stateProvider = this.stateProvider;
        stateProvider.get().moveToStage(1);
        showFragment(stateProvider.get());
    }

    @Override
    public final void goBack() {
        if (state == Screen.FRAGMENT_GENERAL_HINTS) {
            super.goBack();
        } else {
            // Only when TophApp reports that the back press closed something does the flow
            // unregister and finish every activity in the task.
            boolean closed = TophApp.getInstance().handleBackPress();
            if (closed) {
                TophApp.getInstance().unsubscribeListener(this);
                activity.finishAffinity();
            }
        }
    }

    @Override
    public final void onFlowStart() {
        dagger.Lazy<AppCodeFragment> stateProvider = this.stateProvider;
        // The fragment fields are set directly instead of through moveToStage, so nothing is
        // applied until the fragment's onStart calls applyStage. requestedStage is the target of
        // the applyStage branch that ends in moveToStage(requestedStage).
        switch (state.ordinal()) {
            case 2: {
                AppCodeFragment fragment = stateProvider.get();
                fragment.requestedStage = 1;
                fragment.stage = 14;
                break;
            }
            case 7: {
                // Before the stage is queued, the screen is moved back from ordinal 7 to the input
                // screen.
                state = Screen.FRAGMENT_APP_CODE_INPUT;
                AppCodeFragment fragment = stateProvider.get();
                fragment.requestedStage = 7;
                fragment.stage = 14;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean canProceed() {
        // For example, with the deadline at 700000 and elapsedRealtime at 650000 this returns
        // true. At 700000 or later it returns false.
        return attestationDeadline > SystemClock.elapsedRealtime();
    }
}
