/*
 * Success callback for the email-report request: shows a snackbar through the presenter's
 * activity, with the success text naming the address the report was sent to.
 */
package app.batches;

import com.obmeto.toph.flow.MvpActivity;

import io.reactivex.functions.Action;

import ru.melrano.taponphone.R;

public final class EmailReportSuccessAction implements Action {

    public final BatchTabsPresenter presenter;
    public final String email;

    public EmailReportSuccessAction(BatchTabsPresenter presenter, String email) {
        super();
        this.presenter = presenter;
        this.email = email;
    }

    @Override
    public final void run() {
        MvpActivity activity = presenter.activity;
        activity.dialogManager
                .showSnackbar(activity.getString(R.string.email_report_dialog_success, email));
    }
}
