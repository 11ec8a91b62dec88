/*
 * Runs one of five jobs chosen by kind, with first and second as untyped operands that each case
 * casts to its own types, so a mismatched pair fails with ClassCastException. Kind 0 builds the
 * update-error snackbar for an activity and an UpdateSnackbarController, kind 1 passes an event to
 * the handler stored as a map entry's key, kind 2 applies a ThreadConfig's priority and StrictMode
 * policy before running a task, kind 3 runs a command and reports its exception to an error
 * handler, and every other kind fetches a Firebase Messaging token into a TaskCompletionSource.
 */
package app.update;

import android.app.Activity;
import android.os.StrictMode;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import executors.ExecutorHelper;
import executors.ThreadConfig;

import androidx.fragment.app.DialogFragment;

import java.util.Map;

import by.melrano.service.core.MarketService;

import kotlin.jvm.internal.Intrinsics;

import ru.melrano.taponphone.R;

import com.google.android.gms.tasks.TaskCompletionSource;

import by.melrano.service.core.update.UpdateService;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 3 are named cases, and any other value takes the token
     * branch.
     */
    public final int kind;
    /**
     * Operand order differs by kind: for kind 2 first is the ThreadConfig and second the task,
     * while for kind 3 first is the command and second the error handler.
     */
    public final Object first;
    public final Object second;

    public ActionRunnable(int kind,Object first,Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.first;
                UpdateSnackbarController updateSnackbarController = (UpdateSnackbarController) this.second;
                Intrinsics.checkNotNullParameter(activity, "$this_apply");
                Intrinsics.checkNotNullParameter(updateSnackbarController, "this$0");
                StringBuilder sb = new StringBuilder();
                // The message is update_error plus a suffix. The suffix is " на сайт" by default,
                // or " в " and the site name when the source is a MarketService with a non-null
                // name.
                sb.append(activity.getString(R.string.update_error));

                UpdateService updater = updateSnackbarController.updater.source;
                String siteText = " на сайт"; // значение по умолчанию
                boolean isConfigUpdater = updater instanceof MarketService;

                if (isConfigUpdater) {
                    MarketService configUpdater = null;
                    if (updater instanceof MarketService) {
                        configUpdater = (MarketService) updater;
                    }
                    if (configUpdater != null) {
                        String siteName = configUpdater.getStoreName();
                        if (siteName != null) {
                            siteText = " в " + siteName;
                        }

                    }
                }
                sb.append(siteText != null ? siteText : " на сайт");
                String arsn = sb.toString();

                // Закрываем предыдущий Snackbar
                BaseTransientBottomBar snackbar = updateSnackbarController.snackbar;
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                // Закрываем предыдущий фрагмент
                DialogFragment dialog = updateSnackbarController.fragment;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Shows the message for 12000 ms with at most 3 lines and an update_go_to action
                // that runs OpenUrlAction. For a store named Shop the text is update_error
                // followed by " в Shop".
                updateSnackbarController.showSnackbar(activity, arsn, 12000, 3, new Pair<Integer, Function0<Unit>>(R.string.update_go_to, new OpenUrlAction(activity, updateSnackbarController))
                );
                break;
            case 1 :
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                // Only the entry's key is used and its value is ignored; the handler runs on
                // whichever thread runs this Runnable.
                EventHandler eventListener = (EventHandler) entry.getKey();
                eventListener.handle(event);
                break;
            case 2 :
                Runnable r = (Runnable) this.second;
                ThreadConfig p1 = (ThreadConfig) this.first;
                // Priority and policy are set on the current thread before r runs and are not
                // restored afterwards, so they stay in effect for later work on that thread.
                android.os.Process.setThreadPriority(p1.priority);
                StrictMode.ThreadPolicy tp = p1.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy in place.
                if(tp != null){
                    StrictMode.setThreadPolicy(p1.threadPolicy);
                }
                r.run();
                break;
            case 3 :
                Runnable command = (Runnable) this.first;
                ExecutorHelper.ErrorHandler errorHandler = (ExecutorHelper.ErrorHandler) this.second;
                try {
                    command.run();
                } catch (Exception e) {
                    ((ExecutorHelper.DefaultErrorHandler) errorHandler).onError(e);
                    // Rethrown after reporting, so the failure still reaches whoever runs this
                    // Runnable.
                    throw e;
                }
                break;
            default :
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                TaskCompletionSource tokenCallback = (TaskCompletionSource) this.second;
                try {
                    // The token is fetched on the calling thread. An exception thrown inside
                    // setResult is also reported to setException.
                    String token = Tasks.await(firebaseMessaging.getToken());
                    tokenCallback.setResult(token);
                } catch (Exception e) {
                    tokenCallback.setException(e);
                }
                break;
        }
    }
}
