/*
 * Handles results of the confirm-activation request for RegistrationPresenter, with behaviour
 * chosen by the kind passed at construction. Kind 0 treats the value as a
 * ConfirmActivationResponse, clears the form formatter's three texts and advances the flow. Any
 * other kind ignores the value and unbinds the presenter from its view.
 */
package registration;

import android.util.Log;

import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.utils.ModeTextWatcher;

import io.reactivex.functions.Consumer;

public final class ConfirmActivationConsumer implements Consumer<Object> {

    public final int kind;
    public final RegistrationPresenter presenter;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ModeTextWatcher modeTextWatcher;
        // confirmRegistration subscribes kind 0 as its success handler, so the cast below holds
        // for that use.
        switch (this.kind) {
            case 0:
                ApiEntities.ConfirmActivationResponse confirmActivationResponse = (ApiEntities.ConfirmActivationResponse) obj;
                String str = RegistrationPresenter.TAG;
                Log.d(str, "onConfirmActivationResponse: ");
                modeTextWatcher = this.presenter.view.views.formatter;
                modeTextWatcher.primaryText = "";
                modeTextWatcher.secondaryText = "";
                modeTextWatcher.tertiaryText = "";
                this.presenter.progress.nextStep();
                return;
            default:
                this.presenter.view.unbindPresenter();
                return;
        }
    }

    public ConfirmActivationConsumer(RegistrationPresenter registrationPresenter, int i) {
        this.kind = i;
        this.presenter = registrationPresenter;
    }
}
