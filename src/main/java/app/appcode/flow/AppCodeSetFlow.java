/*
 * Drives the screen sequence for setting a new app code: markFinished starts at ATT_INIT with a
 * ten-minute deadline, nextStep advances according to the current Screen, and endFlow moves on to
 * the payment activity. Each state change is paired with a moveToStage call on the fragment, which
 * is resolved lazily from presenterProvider. While active, the flow is registered as a listener
 * with the application instance and accepts only remote commands of type attestation; canProceed
 * reports whether the deadline is still ahead.
 */
package app.appcode.flow;

import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;

import app.util2.ActivationManager;
import app.security.RemoteCommand;
import dagger.Lazy;
import navigation.Screen;
import app.flow.callbacks.FlowKey;
import app.flow.callbacks.ScreenFlowController;

import java.util.Arrays;

/**
 * Flow controller for setting a new app code.
 */
public final class AppCodeSetFlow extends ScreenFlowController {
    /**
     * Dagger's Lazy creates the fragment on the first get() and returns that same instance on
     * every later call from the step methods.
     */
    public final Lazy<AppCodeFragment> presenterProvider;
    /**
     * Milliseconds on the elapsedRealtime clock; while it is still 0, canProceed returns false.
     */
    public long deadline = 0L;

    public AppCodeSetFlow(AppCodeActivity activity, ActivationManager repo, Lazy<AppCodeFragment> presenterProvider) {
        super(activity, repo);
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final void markFinished() {// Initialize state.
        finished = true;
        // The deadline is ten minutes of elapsed time from now, e.g. elapsedRealtime 5,000 ms
        // gives 605,000 ms; goBack also calls this method, which restarts the whole sequence with
        // a fresh deadline.
        deadline = SystemClock.elapsedRealtime() + DateUtils.MINUTE_IN_MILLIS * 10;
        TophApp.getInstance().subscribeListener(this);
        state = Screen.FRAGMENT_APP_CODE_ATT_INIT;

        Log.d("ie.p", "AppCodeSet begin-flow: " + state.name());
        AppCodeFragment view = presenterProvider.get();
        view.moveToStage(1);
        showFragment(view);
    }

    @Override
    public final void nextStep() {
        Log.d("ie.p", "next-step: " + state.name());
        // Cases are Screen ordinals.
        switch (state.ordinal()) {
            case 2:
                state = Screen.FRAGMENT_APP_CODE_SECURITY_CHECK;
                presenterProvider.get().moveToStage(2);
                break;
            case 3:
                // Entering the first code input restarts the ten-minute window, so the limit
                // counts from that point rather than from the start of the flow.
                deadline = SystemClock.elapsedRealtime() + DateUtils.MINUTE_IN_MILLIS * 10;
                state = Screen.FRAGMENT_APP_CODE_INPUT_1;
                presenterProvider.get().moveToStage(3);
                break;
            case 7:
                // The state is left unchanged here; what happens next depends on the result of the
                // attestation started through presenter6.
                TophApp.getInstance().unsubscribeListener(this);
                presenterProvider.get().presenter6.startAttestation();
                break;
            case 9:
                presenterProvider.get().moveToStage(4);
                // The PIN is cleared before the second entry so that digits from the first input
                // don't carry over into it.
                presenterProvider.get().clearPin();
                state = Screen.FRAGMENT_APP_CODE_INPUT_2;
                break;
            case 10:
                byte[] firstCode = getByteArray(FlowKey.FCK_APP_CODE_INPUT_1);
                byte[] secondCode = getByteArray(FlowKey.FCK_APP_CODE_INPUT_2);

                // Arrays.equals compares contents, and two null arrays count as equal; a mismatch
                // shows stage 11 and returns to SECURITY_CHECK instead of completing.
                if (Arrays.equals(firstCode, secondCode)) {
                    presenterProvider.get().moveToStage(12);
                    state = Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION;
                } else {
                    presenterProvider.get().moveToStage(11);
                    state = Screen.FRAGMENT_APP_CODE_SECURITY_CHECK;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void endFlow() {
        Log.d("ie.p", "AppCodeSet end-flow: " + state.name());
        activity.moveToFlow(PaymentActivity.class, Screen.ACTIVITY_PAY_NEW, true, null, 2);
    }

    @Override
    public final void goBack() {
        // Cases are Screen ordinals.
        switch (state.ordinal()) {
            case 9:
                // If the application does not handle the back press, nothing happens; when it
                // does, the flow unsubscribes, wipes through the security manager and finishes the
                // activity.
                if (!TophApp.getInstance().handleBackPress())
                    break;

                TophApp.getInstance().unsubscribeListener(this);
                MvpActivity host = activity;
                host.securityManager.wipe();
                host.finish();
                break;
            case 10:
                markFinished();
                break;
            default:
                super.goBack();
                break;
        }

    }

    @Override
    public final boolean canProceed() {
        // The comparison is strict: with a deadline of 605,000 ms, it is true at 604,999 and false
        // from 605,000 on.
        return this.deadline > SystemClock.elapsedRealtime();
    }

    @Override
    public final boolean accept(RemoteCommand command) {
        Log.d("ie.p",
                "remote-message " + command.data.get("nonce"));
        // Calling equals on the constant returns false rather than throwing when command.type is
        // null; the nonce is only logged here, not kept.
        return "attestation".equals(command.type);
    }
}
