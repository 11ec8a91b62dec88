/*
 * Maps errors raised inside an MvpActivity to a screen change, a wipe report, or a dialog, and
 * runs the wipe that follows a library failure. handleError sorts a Throwable by its type, first
 * checking it and its direct cause for IOException, and sends HttpException on to handleHttpError,
 * which branches on the status code. handleLibraryException clears the app's subscribers, then
 * runs the token wipe on the io scheduler and reacts on the main thread. Each subscription it
 * starts goes into one CompositeDisposable, which clearSubscriptions empties.
 */
package navigation;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.security.SecurityMAException;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.utils.NoCredentialsException;

import app.flow.callbacks.ActionDialogListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Objects;

import ru.melrano.taponphone.R;

public class ErrorHandler2 {
    /**
     * Holds subscriptions started here so clearSubscriptions can dispose them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MvpActivity activity;

    public ErrorHandler2(MvpActivity mvpActivity) {
        activity = mvpActivity;
    }

    public final void handleLibraryException(LibraryException libraryException) {
        TophApp app = TophApp.getInstance();
        // Clears the app-wide remote-command listeners under their own lock. A failure is only
        // logged, so the library exception is still processed.
        synchronized (app.subscribers) {
            try {
                app.subscribers.clear();
            } catch (Exception e) {
                Log.e("com.obmeto.toph.TophApp", "rmUnsubscribeAll: error", e);
            }
        }
        // The wipe runs on an io thread, and its result is delivered on the main thread, which the
        // dialog and activity calls in ActionRunner need.
        Completable completable = activity.tokenManager
            .wipeForError(libraryException)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
        MvpActivity mvpActivity = activity;
        // Fails fast with NullPointerException if the activity is null, before anything is
        // subscribed.
        Objects.requireNonNull(mvpActivity);
        // On completion, ActionRunner type 0 hides the busy dialog, leaves lock task mode and
        // moves to LauncherActivity; errors go to ErrorHandler type 0.
        addSubscription(completable.subscribe(new ActionRunner(mvpActivity, 0), new ErrorHandler(this, 0)));
    }

    public final void clearSubscriptions() {
        CompositeDisposable disposables = this.disposables;
        // clear() disposes the held subscriptions but leaves the container usable, so later
        // addSubscription calls still take effect.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    public void handleError(Throwable error) {
        Log.d("ae.d", "onError: " + error.getClass().getSimpleName());
        // An IOException, or any error whose direct cause is one, skips all the type checks below
        // and goes to ServerErrorActivity.
        if (!(error instanceof IOException) && !(error.getCause() instanceof IOException)) {
            if (error instanceof NoCredentialsException) {
                activity.reportError(new OnWipeException(this.activity.getString(R.string.wipe_message), error));
                return;
            } else if ((error instanceof SecurityException) || (error instanceof SecurityMAException)) {
                activity.reportError(error);
                return;
            } else if (error instanceof HttpException) {
                handleHttpError((HttpException) error);
                return;
            } else if (error instanceof AttestationTokenExpiredException) {
                activity.routeToAppcode();
                return;
            } else if (error instanceof GServicesUpdateRequiredException) {
                // The cancel button triggers DialogClickListener type 0, which shows a second
                // error dialog saying mobile services need updating.
                DialogClickListener cancelListener = new DialogClickListener(this, 0);
                activity.dialogManager.showConfirmationDialog(
                    R.string.err_mobile_service_api,
                    R.string.err_update_mobile_services,
                    R.string.update_gservices,
                    R.string.nav_cancel,
                    new ActionDialogListener(activity, 0),
                    cancelListener
                );
                return;
            }
            // Unlike the branches above, there is no return here, so an ApiException also reaches
            // the log call below; any other type is only logged.
            if (error instanceof ApiException) {
                activity.dialogManager.showErrorDialog(
                    this.activity.getString(
                        R.string.err_mobile_service_api_message,
                        ((ApiException) error).getStatusCode()
                    ),
                    this.activity.dialogManager.activity.getString(
                        R.string.err_mobile_service_api
                    ),
                    null
                );
            }
            Log.e(getClass().getCanonicalName(), "onError: ", error);
            return;
        }
        activity.moveToFlowWithException(ServerErrorActivity.class, error, false, 1);
    }

    public void handleHttpError(HttpException httpException) {
        int code = httpException.getCode();
        // Code 0 is routed to the same server-error screen as 500.
        if (code == 0) {
            activity.moveToFlowWithException(ServerErrorActivity.class, httpException, false, 1);
        } else if (code == 401) {
            // 401 and 417 both produce a wipe report; they differ only in the message string and
            // the number passed with it.
            activity.reportError(new OnWipeException(this.activity.getString(R.string.wipe_message), 5));
        } else if (code == 417) {
            activity.reportError(new OnWipeException(this.activity.getString(R.string.security_error), 7));
        } else {
            if (code == 426) {
                // 426 is deliberately left unhandled
            } else if (code != 500) {
                String message = activity.getString(R.string.error_default_http_message, "" + httpException.getCode());
                String title = activity.getString(R.string.error_default_title);
                activity.dialogManager.showErrorDialog(message, title, null);
                Log.e(getClass().getCanonicalName(), "onHttpError: unhandled code: " + httpException.getCode(), httpException);
            } else {
                activity.moveToFlowWithException(ServerErrorActivity.class, httpException, false, 1);
            }
        }
    }

    /**
     * Every disposable added here is disposed by the next clearSubscriptions call.
     */
    public final void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }
}
