/*
 * Drives the launcher's startup checks. startSecurityFlow first checks that a required service is
 * available, then loads remote configuration, runs a root check and feeds the result through
 * SecureObservableFunction into LauncherCheckConsumer. inProgress keeps a second chain from
 * starting, and checkPassed lets loadRemoteConfig skip the fetch. Errors go either to the
 * server-error screen or to the base presenter, security errors wrapped in SecurityMAException.
 * render sends users who already hold a token to the app-code screen.
 */
package launcher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.security.BaseRequestPresenter;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.security.RootBeerAdapter;
import com.obmeto.toph.security.SecurityMAException;
import com.obmeto.toph.utils.ServiceDeskNumbers;

import app.safety.rx.AppServices;
import app.security.TokenStore;
import storage.FlowStore;
import navigation.ActionRunner;
import navigation.Screen;
import tasks.KeyCheckCallable;
import app.gateway.DialogConsumer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import ru.melrano.taponphone.R;

public final class LauncherPresenter extends BaseRequestPresenter {
    /**
     * Assigned 0 in the static block; startSecurityFlow compares its local flag against it.
     */
    public static final int NO_ERROR;
    /**
     * inProgress is set when the chain starts and cleared by render; checkPassed, when true, makes
     * loadRemoteConfig return TRUE without fetching.
     */
    public boolean inProgress = false, checkPassed = false;
    public final TokenStore appCodeChecker;
    public final FlowStore flowStore;
    public final ToPhClient keyProvider;
    public final KeyStoreBootstrap cryptoHelper;
    public final LauncherActivity launcher;
    public final RootBeerAdapter paymentHelper;
    /**
     * Initialized before the constructor body assigns launcher and the other fields, which works
     * because fromCallable defers KeyCheckCallable until subscription.
     */
    public final Single<Boolean> securityCheck = Single.fromCallable(new KeyCheckCallable(this, 1));

    public LauncherPresenter(LauncherActivity launcherActivity, AppServices appServices,
                             TokenStore tokenStore,
                             ToPhClient iKeyProvider,
                             FlowStore flowStore,
                             KeyStoreBootstrap iCryptoHelper) {
        super(launcherActivity, launcherActivity, appServices, flowStore);
        this.launcher = launcherActivity;
        this.appCodeChecker = tokenStore;
        this.flowStore = flowStore;
        this.keyProvider = iKeyProvider;
        this.cryptoHelper = iCryptoHelper;
        this.paymentHelper = new RootBeerAdapter(launcherActivity);

        String helpDeskNumbers = launcherActivity.getString(R.string.help_service_desk_numbers);
        String helpDeskHints = launcherActivity.getString(R.string.help_service_desk_hints);
        // Building a presenter replaces the shared ServiceDeskNumbers.
        ServiceDeskNumbers.fill(helpDeskNumbers, helpDeskHints);
    }

    @Override
    public final void handleError(Throwable error) {
        LauncherActivity launcher = this.launcher;
        launcher.setLoadingState(true);
        // Only the error itself and its immediate cause are checked; an IOException nested deeper
        // falls through to the later branches.
        if ((error instanceof IOException) || (error.getCause() instanceof IOException)) {
            ComponentActivity activity = this.activity;
            Log.v("com.obmeto.toph.flow.MvpActivity",
                    "moveToFlow: source=" + activity.getClass().getName() + "claz=" + ServerErrorActivity.class.getName()
                    + " throw=" + error + " clear-top=false result=0");
            Intent intent = new Intent(activity, ServerErrorActivity.class);
            intent.setFlags(67108864);
            // The Throwable travels as a Serializable extra under this key, and returning here
            // keeps the base handler from seeing the error.
            intent.putExtra("com.obmeto.toph.activity_flow.exception", error);
            activity.startActivityForResult(intent, 0);
            return;
        }
        if ((error instanceof GeneralSecurityException) || (error instanceof CryptoApiException)) {
            int i1 = 1;
            if (!(error instanceof GeneralSecurityException)) {
                // Inside this branch the code is 1 for a GeneralSecurityException and 2 for a
                // CryptoApiException.
                i1 = error instanceof CryptoApiException ? 2 : 0;
            }
            super.handleError(new SecurityMAException(i1, null, error));
        }
        // There is no return after the wrapped call, so a security error reaches the base handler
        // twice, first wrapped and then as the original.
        super.handleError(error);
    }

    @Override
    public final void render() {
        // Clearing inProgress lets a later startSecurityFlow start the chain again.
        this.inProgress = false;
        if (this.appCodeChecker.hasToken()) {
            this.launcher.moveToFlow(AppCodeActivity.class, Screen.ACTIVITY_APP_CODE_CHECK, true, null, 2);
            return;
        }
        LauncherActivity launcher = this.launcher;
        // Without a token only setLoadingState(true) is applied, the same call handleError makes.
        launcher.setLoadingState(true);
    }

    @Override
    public final void loadData() {
        this.launcher.setLoadingState(false);
        super.loadData();
    }

    @SuppressLint("CheckResult")
    public final Single<Boolean> loadRemoteConfig() {
        Single<Boolean> result;
        // The fetch is bounded to 10 seconds, and any error, a timeout included, goes to
        // RemoteConfigErrorConsumer and becomes FALSE, so this step never fails the chain;
        // ActionRunner with code 2 runs after either outcome.
        if (!this.checkPassed) {
            AppServices appServices = this.dataSource;
            result = appServices.getRemoteConfigService2().fetchConfig()
                    .timeout(10, TimeUnit.SECONDS)
                    .doOnSuccess(new RemoteConfigLoadedConsumer())
                    .doOnError(new RemoteConfigErrorConsumer())
                    .onErrorReturnItem(Boolean.FALSE)
                    .doFinally(new ActionRunner(this, 2));
        } else {
            result = Single.just(Boolean.TRUE);
        }
        return result;
    }

    public final void startSecurityFlow() {
        AppServices appServices = this.dataSource;
        boolean app = appServices.getServiceInstance2().isAvailable();
        LauncherActivity launcher = this.launcher;
        // This local shadows the checkPassed field: it starts at 1 and drops to NO_ERROR only when
        // the service is unavailable, which makes the method return after the error dialog.
        int checkPassed = 1;
        if (!app) {
            int id = appServices.getServiceInstance2().getErrorCode();
            launcher.setLoadingState(true);
            // The error dialog is obtained through launcher.securityChecker, not appServices, and
            // ExitDialogHandler ends the process when it is invoked.
            launcher.securityChecker.getServiceInstance2().showErrorDialog(launcher, id, new ExitDialogHandler());
            checkPassed = NO_ERROR;
        }
        if (checkPassed == NO_ERROR) {
            return;
        }
        if (!this.inProgress) {
            launcher.setLoadingState(false);
            this.inProgress = true;
            // Order: config load, then root check, then SecureObservableFunction turns the single
            // result into an Observable.
            Observable loadRemoteConfigAndDecide = loadRemoteConfig()
                    .flatMap(new CodeRequestFunction(this))
                    .flatMapObservable(new SecureObservableFunction(this));
            // Each emitted Boolean goes to LauncherCheckConsumer id 0, and any error in the chain
            // goes to DialogConsumer with code 2.
            Disposable d = loadRemoteConfigAndDecide.subscribe(new LauncherCheckConsumer(this, 0),
                    new DialogConsumer(this, 2)
            );
            // The Disposable is registered with the base presenter through addSubscription.
            this.addSubscription(d);
        }
    }

    static {
        int p = 0;
        NO_ERROR = p;
    }
}
