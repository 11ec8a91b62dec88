package launcher;

import io.reactivex.functions.Consumer;

public final class KeyCheckConsumer implements Consumer {
    public final boolean flag;
    public final LauncherPresenter presenter;

    @Override
    public final void accept(Object obj) {
        // The zipped value in obj is not read; the outcome rests on the flag fixed at
        // construction, which LauncherCheckConsumer sets from terminalFactorExist inside its true
        // branch, so that caller always takes the proceed path.
        boolean keyFlag = flag;
        LauncherPresenter presenter = this.presenter;
        // The loading state gets the inverse of the flag, so proceeding passes false and
        // dismissing passes true.
        presenter.launcher.setLoadingState(!keyFlag);
        if (!keyFlag) {
            presenter.repository.dismiss();
        } else {
            presenter.proceed();
        }
    }

    public KeyCheckConsumer(LauncherPresenter launcherPresenter, boolean flag) {
        this.presenter = launcherPresenter;
        this.flag = flag;
    }
}
