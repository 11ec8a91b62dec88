/*
 * Handles values emitted by the presenter's state and attestation chains in one consumer class,
 * chosen by kind. Kind 0 expects a Boolean. False starts attestation, while true sets
 * "needReattestate" to false and ends the flow. Every other kind expects the String from the
 * attestation chain. It hides the busy dialog, takes FCK_APP_CODE_INPUT_1 from the flow and moves
 * the flow to its next step.
 */
package app.appcode.flow;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import io.reactivex.functions.Consumer;

public final class StateConsumer implements Consumer {
    public final int kind;
    public final AppCodeAttestPresenter presenter;

    @Override
    public final void accept(Object o) {
        int kind = this.kind;
        AppCodeAttestPresenter presenter = this.presenter;

        switch (kind) {
            case 0: {
                Boolean value = (Boolean) o;
                // A null Boolean throws NullPointerException when unboxed here.
                if (!value) {
                    presenter.startAttestation();
                } else {
                    presenter.attestationRepo.flagStore.putBoolean("needReattestate", false);
                    presenter.state.endFlow();
                }
                return;
            }
            default: {
                String signature = (String) o;
                presenter.view.presenter.hideBusyDialog();
                FlowKey key = FlowKey.FCK_APP_CODE_INPUT_1;
                FlowController flow = presenter.state;
                // The value taken from the flow is discarded. The emitted signature string is not
                // used either. Only the step advance depends on this callback.
                flow.takeValue(key);
                flow.nextStep();
                return;
            }
        }
    }

    public StateConsumer(AppCodeAttestPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
