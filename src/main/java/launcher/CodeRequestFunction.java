/*
 * The flatMap step that follows loadRemoteConfig in LauncherPresenter.startSecurityFlow; it
 * replaces the config result with the outcome of the presenter's RootBeerAdapter.isRooted(101).
 */
package launcher;

import com.obmeto.toph.security.RootBeerAdapter;

import io.reactivex.functions.Function;

public final class CodeRequestFunction implements Function {
    public final LauncherPresenter presenter;

    @Override
    public final Object apply(Object obj) {
        Boolean failed = (Boolean) obj;
        RootBeerAdapter ph = this.presenter.paymentHelper;
        return ph.isRooted(101);
    }

    public CodeRequestFunction(LauncherPresenter launcherPresenter) {
        this.presenter = launcherPresenter;
    }
}
