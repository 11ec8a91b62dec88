/*
 * Two-way variant of CreateActivationConsumer: kind 0 sends the value to handleError as a
 * Throwable, and every other kind treats it as a CreateActivationResponse that starts key-pair
 * generation and then advances the flow.
 */
package registration;

import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.functions.Consumer;

public final class CreateActivationResultConsumer implements Consumer<Object> {

    public final int kind;
    public final RegistrationPresenter presenter;

    public CreateActivationResultConsumer(RegistrationPresenter registrationPresenter, int i) {
        this.kind = i;
        this.presenter = registrationPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.presenter.handleError((Throwable) obj);
                return;
            default:
                RegistrationPresenter.handleActivationResponse(this.presenter, (ApiEntities.CreateActivationResponse) obj);
                return;
        }
    }
}
