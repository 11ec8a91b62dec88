package app.appcode.flow;

import io.reactivex.functions.Consumer;

/**
 * Kinds 0, 1 and 2 all pass the value to the presenter's handleError as a Throwable. Any other kind
 * ignores the value and advances the flow state.
 */
public final class StepErrorConsumer implements Consumer {
    public final int kind;
    public final AppCodeAttestPresenter owner;

    public StepErrorConsumer(AppCodeAttestPresenter presenter, int i) {
        this.kind = i;
        this.owner = presenter;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                AppCodeAttestPresenter presenter = this.owner;
                presenter.handleError((Throwable) value);
                return;
            case 1:
                AppCodeAttestPresenter secondPresenter = this.owner;
                secondPresenter.handleError((Throwable) value);
                return;
            case 2:
                AppCodeAttestPresenter thirdPresenter = this.owner;
                thirdPresenter.handleError((Throwable) value);
                return;
            default:
                AppCodeAttestPresenter lastPresenter = this.owner;
                lastPresenter.state.proceed();
                return;
        }
    }
}
