/*
 * An RxJava Action that, when run, carries out one of two deferred steps chosen by kind, using a
 * Serializable argument captured at construction. Kind 0 moves an MvpActivity to the launcher flow
 * with a Throwable. Any other kind shows a success snackbar naming an email address on a history
 * list.
 */
package app.flow.callbacks;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;

import app.flow.HistoryListFragment;
import app.flow.HistoryListPresenter;

import io.reactivex.functions.Action;

import java.io.Serializable;

import ru.melrano.taponphone.R;

public final class DispatchAction implements Action {
    public final int kind;
    public final Serializable argument;
    public final Object target;

    public DispatchAction(Object target, Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Serializable argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                MvpActivity mvpActivity = (MvpActivity) target;
                Throwable error = (Throwable) argument;
                mvpActivity.moveToFlowWithException(LauncherActivity.class, error, true, 1);
                return;
            default:
                HistoryListPresenter historyListPresenter = (HistoryListPresenter) target;
                // The argument must be a String here and a Throwable for kind 0; the wrong type
                // fails with a ClassCastException only when run is called.
                String email = (String) argument;
                HistoryListFragment historyListFragment = historyListPresenter.listFragment;
                // The email fills the format argument of email_report_dialog_success, and the text
                // is shown through the fragment's presenter.
                historyListFragment.presenter.showSnackbar(historyListFragment.getString(R.string.email_report_dialog_success, email));
                return;
        }
    }
}
