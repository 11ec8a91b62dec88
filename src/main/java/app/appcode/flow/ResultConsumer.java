/*
 * A consumer chosen by kind. Kind 0 reads a Boolean result and moves the view to a stage, and
 * every other kind forwards the value to the presenter's error handler.
 */
package app.appcode.flow;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final AppCodeAttestPresenter owner;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                AppCodeAttestPresenter appCodeAttestPresenter = this.owner;
                boolean booleanValue = ((Boolean) value).booleanValue();
                AppCodeFragment view = appCodeAttestPresenter.view;
                // A true result moves the view to stage 5 and false moves it to stage 6.
                if (booleanValue) {
                    view.moveToStage(5);
                } else {
                    view.moveToStage(6);
                }
                return;
            default:
                // The value is cast to Throwable, so non-zero kinds must only be subscribed as
                // error callbacks.
                this.owner.handleError((Throwable) value);
                return;
        }
    }

    public ResultConsumer(AppCodeAttestPresenter appCodeAttestPresenter, int i) {
        this.kind = i;
        this.owner = appCodeAttestPresenter;
    }
}
