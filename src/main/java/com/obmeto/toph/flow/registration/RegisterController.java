/*
 * Drives the registration screens as a small state machine held in the inherited step and state
 * fields. beginFlow shows the provider-choice screen. nextStep reads the user's choice from the
 * value stored under FCK_CHOICE_PROVIDER_TYPE and moves to either the email or the phone entry
 * screen, then to that screen's one-time-code stage. After the code stage it hands off to the
 * app-code flow through endFlow. prevStep walks the same path backwards and leaves for the
 * launcher from the first screen.
 */
package com.obmeto.toph.flow.registration;

import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public final class RegisterController extends FlowController {
    private static final String TAG = RegisterController.class.getCanonicalName();
    /**
     * A dagger Lazy returns the same instance on every get(), so the entry fragment is committed
     * once and later stages only call withStage on that same fragment.
     */
    private final Lazy<ChoiceProviderFragment> choiceProviderFragment;
    private final Lazy<EnterProviderFragment> enterProviderFragment;

    @Inject
    RegisterController(RegistrationActivity flowActivity, MvpStub mvpStub,
                       @Named("NewInstance") Lazy<EnterProviderFragment> singleUserFragment,
                       @Named("NewInstance") Lazy<ChoiceProviderFragment> choiceProvider) {
        super(flowActivity, mvpStub);
        this.enterProviderFragment = singleUserFragment;
        this.choiceProviderFragment = choiceProvider;
    }

    @Override
    public void beginFlow() {
        super.beginFlow();
        // Resetting step here lets prevStep reuse beginFlow to return to the choice screen from
        // either entry screen.
        step = MvpFlowState.FRAGMENT_REGISTER_CHOICE_PROVIDER;
        state = MvpFlowState.ACTIVITY_REGISTER_NEW;
        commitFragment(choiceProviderFragment.get());
    }

    @Override
    public void endFlow() {
        Log.d(TAG, "end-flow: " + step.name() + " state: " + state.name());
        // The listener is dropped before leaving the activity, as is done on the launcher exit in
        // prevStep.
        TophApp.getInstance().unsubscribeListener(this);
        // -- move on to the app-code flow
        flowActivity.getMvpStub().resetWipeSignal();
        flowActivity.moveToFlow(AppCodeActivity.class, MvpFlowState.ACTIVITY_APP_CODE_SET,
                MvpActivity.AnimationDirection.ANIM_FORWARD);
    }

    @Override
    public void nextStep() {
        Log.d(TAG, "next-step: " + step.name());
        switch (step) {
            case FRAGMENT_REGISTER_CHOICE_PROVIDER:
                // The stored value is compared with the two layout view ids; any other value only
                // logs a warning and leaves step unchanged, so the choice screen stays shown.
                switch (getAsInteger(FlowControllerKeys.FCK_CHOICE_PROVIDER_TYPE)) {
                    case R.id.layEnterByEmail:
                        step = MvpFlowState.FRAGMENT_REGISTER_ENTER_EMAIL;
                        commitFragment(enterProviderFragment.get()
                                .withStage(EnterProviderFragment.RegistrationStage.ENTER_EMAIL));
                        break;
                    case R.id.layEnterBySMS:
                        step = MvpFlowState.FRAGMENT_REGISTER_ENTER_PHONE;
                        commitFragment(enterProviderFragment.get()
                                .withStage(EnterProviderFragment.RegistrationStage.ENTER_PHONE_NUMBER));
                        break;
                    default:
                        Log.w(TAG, "nextStep: unexpected provider type="
                                + getAsInteger(FlowControllerKeys.FCK_CHOICE_PROVIDER_TYPE));
                }
                break;
            case FRAGMENT_REGISTER_ENTER_EMAIL:
                // withStage is called on the fragment already committed for email entry, with no
                // new commit, and step then moves to the email code stage.
                enterProviderFragment.get().withStage(EnterProviderFragment.RegistrationStage.ENTER_EMAIL_OTP);
                step = MvpFlowState.FRAGMENT_REGISTER_ENTER_OTP_EMAIL;
                break;
            case FRAGMENT_REGISTER_ENTER_OTP_PHONE:
            case FRAGMENT_REGISTER_ENTER_OTP_EMAIL:
                // Both code stages finish registration the same way, by leaving for the app-code
                // flow.
                endFlow();
                break;
            case FRAGMENT_REGISTER_ENTER_PHONE:
                // Same in-place stage change as the email branch, for the phone code stage.
                enterProviderFragment.get().withStage(EnterProviderFragment.RegistrationStage.ENTER_PHONE_OTP);
                step = MvpFlowState.FRAGMENT_REGISTER_ENTER_OTP_PHONE;
                break;
            default:
                // Any other step only logs, with a stack trace from the new Exception, and changes
                // nothing.
                Log.w(TAG, "BUG: nextStep: unexpected step", new Exception());
        }
    }

    @Override
    public void prevStep() {
        switch (step) {
            case FRAGMENT_REGISTER_CHOICE_PROVIDER:
                // Unsubscribes first, as endFlow does, then finishes this activity before starting
                // the launcher flow with the backward animation.
                TophApp.getInstance().unsubscribeListener(this);
                flowActivity.finish();
                flowActivity.moveToFlow(LauncherActivity.class, true, MvpActivity.AnimationDirection.ANIM_BACK);
                break;
            case FRAGMENT_REGISTER_ENTER_EMAIL:
                beginFlow();
                break;
            case FRAGMENT_REGISTER_ENTER_OTP_EMAIL:
                // Going back from a code stage reuses the same fragment, set back to its entry
                // stage, without committing a new one.
                enterProviderFragment.get().withStage(EnterProviderFragment.RegistrationStage.ENTER_EMAIL);
                step = MvpFlowState.FRAGMENT_REGISTER_ENTER_EMAIL;
                break;
            case FRAGMENT_REGISTER_ENTER_OTP_PHONE:
                enterProviderFragment.get().withStage(EnterProviderFragment.RegistrationStage.ENTER_PHONE_NUMBER);
                step = MvpFlowState.FRAGMENT_REGISTER_ENTER_PHONE;
                break;
            case FRAGMENT_REGISTER_ENTER_PHONE:
                beginFlow();
                break;
            default:
                // Steps not handled here fall back to the base controller's behaviour.
                super.prevStep();
                break;
        }
    }
}
