/*
 * Turns the boolean from the remote-config load into a code request on the presenter's payment
 * helper, asking with 101 whatever the boolean is.
 */
package launcher;

import helpers.PaymentHelper;

import io.reactivex.functions.Function;

public final class CodeRequestFunction implements Function {
    public final LauncherPresenter presenter;

    @Override
    public final Object apply(Object obj) {
        Boolean failed = (Boolean) obj;
        PaymentHelper ph = this.presenter.paymentHelper;
        // 101 matches the only code SecureObservableFunction lets through in the next step.
        return ph.requestCode(101);
    }

    public CodeRequestFunction(LauncherPresenter launcherPresenter) {
        this.presenter = launcherPresenter;
    }
}
