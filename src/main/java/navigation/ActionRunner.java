/*
 * Wraps one of several UI or presenter follow-ups as a single RxJava Action, chosen by an integer
 * type fixed at construction, so callers can pass it straight to subscribe. The target object is
 * cast to the class that type expects only when run() fires, so a wrong pairing fails then with a
 * ClassCastException. The error handler, for instance, builds type 0 with an MvpActivity to return
 * to the launcher after a wipe completes.
 */
package navigation;

import android.util.Log;

import app.batches.BatchTabsFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.PaymentTransactionPresenter;

import io.reactivex.functions.Action;

import launcher.LauncherPresenter;

import registration.SmsVerificationFragment;

public final class ActionRunner implements Action {
    /**
     * Selects the branch in run(); values other than 0 to 4 fall to the default branch.
     */
    public final int type;
    public final Object target;

    @Override // io.reactivex.functions.Action
    public final void run() {
        // 0 expects MvpActivity, 1 BatchTabsFragment, 2 LauncherPresenter, 3
        // PaymentTransactionPresenter and 4 SmsVerificationFragment; any other value expects
        // ActivationManager.
        switch (type) {
            case 0:
                MvpActivity mvpActivity = (MvpActivity) target;
                mvpActivity.dialogManager.hideBusyDialog();
                mvpActivity.stopLockTask();
                mvpActivity.moveToFlow(LauncherActivity.class, Screen.ACTIVITY_NONE, true, null, 1);
                return;
            case 1:
                ((BatchTabsFragment) target).bindPresenter();
                return;
            case 2:
                LauncherPresenter launcherPresenter = (LauncherPresenter) target;
                ToPhClient apiManager = launcherPresenter.keyProvider;
                // getClass() throws NullPointerException here if keyProvider is null, before any
                // of its fields are changed.
                apiManager.getClass();
                Log.d("com.obmeto.toph.api.n0", "api: re-init api");
                // Clears the cached key and caches a fresh API from apiProvider; only then is the
                // check marked passed.
                apiManager.cachedKey = null;
                apiManager.api = apiManager.apiProvider.get();
                launcherPresenter.checkPassed = true;
                return;
            case 3:
                PaymentTransactionPresenter paymentPresenter = (PaymentTransactionPresenter) target;
                paymentPresenter.view.delegate.nextStep();
                return;
            case 4:
                ((SmsVerificationFragment) target).bindPresenter();
                return;
            default:
                ((ActivationManager) target).wipe();
                return;
        }
    }

    /**
     * Takes the target first and the type second, the reverse of the field order.
     */
    public ActionRunner(Object obj, int i) {
        type = i;
        target = obj;
    }
}
