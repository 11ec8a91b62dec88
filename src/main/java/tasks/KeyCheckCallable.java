package tasks;

import java.util.concurrent.Callable;

import launcher.LauncherPresenter;

/**
 * The launcher's key check. It makes sure the device keys exist: the first call builds and
 * initializes them, and a failure is thrown as CryptoApiException for the presenter's error
 * handling. On success it yields true.
 */
public final class KeyCheckCallable implements Callable<Boolean> {
    public final int kind;
    public final LauncherPresenter presenter;

    @Override
    public final Boolean call() throws Exception {
        presenter.cryptoHelper.getManager();
        return Boolean.TRUE;
    }

    public KeyCheckCallable(final LauncherPresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
