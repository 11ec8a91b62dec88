/*
 * Subscriber callbacks for the launcher's security chain, with id choosing the role. Id 0 takes
 * the emitted Boolean: true zips the presenter's securityCheck with a fresh public-key fetch and
 * passes the result to KeyCheckConsumer, with an id-1 instance of this class as its error handler.
 * False dismisses the launcher. Any other id treats the value as a Throwable, hands it to the
 * presenter's handleError and logs it.
 */
package launcher;

import android.util.Log;

import combiners.KeyZipFunction;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public final class LauncherCheckConsumer implements Consumer {
    public final int id;
    public final LauncherPresenter presenter;

    @Override
    public final void accept(Object obj) {
        switch (id) {
            case 0:
                Boolean terminalFactorExist = (Boolean) obj;
                // getClass() throws NullPointerException at once if presenter is null.
                presenter.getClass();
                if (terminalFactorExist) {
                    Single publicKey = presenter.keyProvider.fetchPublicKey();
                    KeyZipFunction kz = new KeyZipFunction();
                    // Subscribing the zip resubscribes securityCheck, whose fromCallable source
                    // runs KeyCheckCallable again each time.
                    Single.zip(presenter.securityCheck, publicKey, kz)
                            .subscribe(new KeyCheckConsumer(presenter, terminalFactorExist),
                                    new LauncherCheckConsumer(presenter, 1));
                } else {
                    presenter.launcher.dismiss();
                }
                break;
            default:
                Throwable certificateRequest = (Throwable) obj;
                presenter.handleError(certificateRequest);
                Log.e("pe.j", "certs error: ", certificateRequest);
        }
    }

    public LauncherCheckConsumer(LauncherPresenter launcherPresenter, int i) {
        this.id = i;
        this.presenter = launcherPresenter;
    }
}
