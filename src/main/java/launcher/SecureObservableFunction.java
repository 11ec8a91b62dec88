/*
 * Acts as the gate between the code request and the session stream. Only an emitted code of 101
 * continues; any other code fails the chain with GeneralSecurityException, which reaches the
 * presenter's error consumer. For 101, it creates an observable from the data source's scope
 * through AmountErrorHolder, subscribed on a new thread and delivered on the Android main thread.
 */
package launcher;

import com.obmeto.toph.security.BaseRequestPresenter;

import app.safety.rx.ServiceCoroutineScope;
import sources.AmountErrorHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.security.GeneralSecurityException;

public final class SecureObservableFunction implements Function {
    public final LauncherPresenter presenter;

    @Override
    public final Object apply(Object obj) throws GeneralSecurityException {
        Integer cipher = (Integer) obj;
        BaseRequestPresenter presenter = this.presenter;
        presenter.getClass();
        // Comparing the Integer with 101 unboxes it, so a null code throws NullPointerException
        // instead.
        if (cipher != 101) {
            throw new GeneralSecurityException();
        }

        ServiceCoroutineScope scope = presenter.dataSource.scope;
        scope.getClass();
        Observable o_lds5_session =
                Observable.create(new AmountErrorHolder(scope, 16));

        // Each subscription gets its own new thread, and results arrive on the main thread, where
        // consumers can update views.
        return o_lds5_session.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public SecureObservableFunction(LauncherPresenter launcherPresenter) {
        this.presenter = launcherPresenter;
    }
}
