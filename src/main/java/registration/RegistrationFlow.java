/*
 * Moves through the registration screens as a state machine keyed on the ordinal of the current
 * Screen state. It reuses one SmsVerificationFragment and switches its verification type between 1
 * (email entry), 2 (phone entry), 3 (email OTP) and 4 (phone OTP). In nextStep, ordinal 14 reads
 * the chosen provider, 15 and 16 switch to OTP, and 17 and 18 end the flow. goBack maps the same
 * ordinals backwards, markFinished resets to the provider-choice fragment, and endFlow hands over
 * to the app-code activity.
 */
package registration;

import android.util.Log;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import dagger.Lazy;
import app.util2.ActivationManager;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;

import navigation.Screen;

import ru.melrano.taponphone.R;

public final class RegistrationFlow extends FlowController {

    /**
     * Dagger Lazy creates each fragment on the first get and returns that same instance
     * afterwards, so every get below works on one shared fragment.
     */
    public final Lazy<ChoiceProviderFragment> choiceFragmentProvider;
    public final Lazy<SmsVerificationFragment> fragmentProvider;

    public RegistrationFlow(RegistrationActivity activity, ActivationManager activationManager, Lazy<SmsVerificationFragment> fragmentProvider, Lazy<ChoiceProviderFragment> choiceFragmentProvider) {
        super(activity, activationManager);
        this.fragmentProvider = fragmentProvider;
        this.choiceFragmentProvider = choiceFragmentProvider;
    }

    @Override // app.flow.callbacks.FlowController
    public final void endFlow() {
        Log.d("re.h", "end-flow: " + this.state.name() + " state: " + this.flow.name());
        // Stops listening at the app before switching activities, so this controller gets no
        // further events after the flow ends.
        TophApp.getInstance().unsubscribeListener(this);
        this.activity.tokenManager.flagStore.putBoolean("actRefRemovalFlagKey", false);
        this.activity.moveToFlow(AppCodeActivity.class, Screen.ACTIVITY_APP_CODE_SET, false, null, 2);
    }

    @Override // app.flow.callbacks.FlowController
    public final void nextStep() {
        Log.d("re.h", "next-step: " + this.state.name());
        int ordinal = this.state.ordinal();
        Lazy<SmsVerificationFragment> lazy = this.fragmentProvider;
        // Ordinal 14 branches on the layout id stored under FCK_CHOICE_PROVIDER_TYPE. The email
        // layout gives type 1 and the SMS layout gives type 2, and the fragment is shown in both
        // cases.
        if (ordinal == 14) {
            FlowKey flowKey = FlowKey.FCK_CHOICE_PROVIDER_TYPE;
            int integer = getInteger(flowKey);
            if (integer == R.id.layEnterByEmail) {
                this.state = Screen.FRAGMENT_REGISTER_ENTER_EMAIL;
                SmsVerificationFragment smsVerificationFragment = lazy.get();
                smsVerificationFragment.setVerificationType(1);
                showFragment(smsVerificationFragment);
                return;
            }
            if (integer == R.id.layEnterBySMS) {
                this.state = Screen.FRAGMENT_REGISTER_ENTER_PHONE;
                SmsVerificationFragment smsVerificationFragment2 = lazy.get();
                smsVerificationFragment2.setVerificationType(2);
                showFragment(smsVerificationFragment2);
                return;
            }
            // Any other id only logs, and the state stays as it was.
            Log.w("re.h", "nextStep: unexpected provider type=" + getInteger(flowKey));
            return;
        }
        // Ordinals 15 and 16 keep the fragment already on screen and only change its verification
        // type and the state, without calling showFragment.
        if (ordinal == 15) {
            lazy.get().setVerificationType(3);
            this.state = Screen.FRAGMENT_REGISTER_ENTER_OTP_EMAIL;
        } else if (ordinal == 16) {
            lazy.get().setVerificationType(4);
            this.state = Screen.FRAGMENT_REGISTER_ENTER_OTP_PHONE;
        } else if (ordinal == 17 || ordinal == 18) {
            endFlow();
        } else {
            Log.w("re.h", "BUG: nextStep: unexpected step", new Exception());
        }
    }

    @Override // app.flow.callbacks.FlowController
    public final void markFinished() {
        // State and flow are reset before the choice fragment is shown, so the next nextStep or
        // goBack starts from provider choice.
        this.finished = true;
        this.state = Screen.FRAGMENT_REGISTER_CHOICE_PROVIDER;
        this.flow = Screen.ACTIVITY_REGISTER_NEW;
        showFragment(this.choiceFragmentProvider.get());
    }

    @Override // app.flow.callbacks.FlowController
    public final void goBack() {
        int ordinal = this.state.ordinal();
        Lazy<SmsVerificationFragment> lazy = this.fragmentProvider;
        // Back at ordinal 14 leaves registration entirely: the listener is dropped, the activity
        // finished and the launcher opened.
        if (ordinal == 14) {
            TophApp.getInstance().unsubscribeListener(this);
            MvpActivity mvpActivity = this.activity;
            mvpActivity.finish();
            mvpActivity.moveToFlow(LauncherActivity.class, null, true, null, 3);
        } else if (ordinal == 15 || ordinal == 16) {
            markFinished();
        } else if (ordinal == 17) {
            lazy.get().setVerificationType(1);
            this.state = Screen.FRAGMENT_REGISTER_ENTER_EMAIL;
        } else if (ordinal == 18) {
            lazy.get().setVerificationType(2);
            this.state = Screen.FRAGMENT_REGISTER_ENTER_PHONE;
        } else {
            // Ordinals not handled here fall through to the base controller.
            super.goBack();
        }
    }
}
