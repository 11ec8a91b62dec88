/*
 * Routes an Rx value to RegistrationPresenter by the kind given at construction. Kind 0 passes a
 * Throwable to handleError, which clears the stored token, kind 1 passes a
 * CreateActivationResponse to handleActivationResponse, and any other kind unbinds the presenter.
 */
package registration;

import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.functions.Consumer;

public final class CreateActivationConsumer implements Consumer<Object> {

    public final int kind;
    public final RegistrationPresenter presenter;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 is meant as an error handler; the cast throws ClassCastException for a
                // non-Throwable value.
                this.presenter.handleError((Throwable) obj);
                return;
            case 1:
                RegistrationPresenter.handleActivationResponse(this.presenter, (ApiEntities.CreateActivationResponse) obj);
                return;
            default:
                this.presenter.view.unbindPresenter();
                return;
        }
    }

    public CreateActivationConsumer(RegistrationPresenter registrationPresenter, int i) {
        this.kind = i;
        this.presenter = registrationPresenter;
    }
}
