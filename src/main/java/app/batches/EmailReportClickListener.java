/*
 * Handles the buttons of the email report dialog. On confirm it checks the typed address, saves it
 * for the next dialog, and sends a request to email the current batch's transactions. Any other
 * button dismisses the dialog. The holder's open flag is cleared first on every click, so the menu
 * item can open a new dialog whichever way this one closed.
 */
package app.batches;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.obmeto.toph.api.SessionMapper;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.utils.AppUtils;

import api.review.ActionConsumer;
import navigation.ActionRunner;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.melrano.taponphone.R;

public final class EmailReportClickListener implements DialogInterface.OnClickListener {

    public final TextInputEditText emailInput;
    public final BatchTabsFragment.BatchTabsHolder holder;

    public EmailReportClickListener(BatchTabsFragment.BatchTabsHolder holder, TextInputEditText emailInput) {
        super();
        this.holder = holder;
        this.emailInput = emailInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.emailDialogOpen = false;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String email = emailInput.getText().toString();
            boolean isValidEmail = AppUtils.isValidEmail(email);
            BatchTabsFragment fragment = holder.fragment;
            // An invalid address shows an error dialog; nothing is saved or sent.
            if (!isValidEmail) {
                fragment.presenter.showErrorDialogRes(R.string.email_rcpt_dialog_format_error, R.string.error, null);
                return;
            }

            // Saved before the request runs, so the address is prefilled next time even if sending
            // fails.
            fragment.activity.tokenManager.preferences.putString("REPORTS_EMAIL", email);
            BatchTabsPresenter tabsPresenter = fragment.tabsPresenter;
            String reference = fragment.delegate.getBatchItem().reference;
            ToPhClient api = tabsPresenter.api;
            ApiEntities.EmailBatchTrxnsRequest request = new ApiEntities.EmailBatchTrxnsRequest(email);
            // Nothing is sent until subscribe below. unbindPresenter runs at subscription, and the
            // ActionRunner in doFinally runs after success, error or disposal.
            Completable completable = api.wrapKey(api.gson.toJson(request))
                    .flatMapCompletable(new SessionMapper(api, tabsPresenter.callback, reference, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> tabsPresenter.fragment.unbindPresenter());
            // Success goes to EmailReportSuccessAction with the address, and errors go to
            // ActionConsumer.
            tabsPresenter.addSubscription(completable.doFinally(new ActionRunner(tabsPresenter.fragment, 1))
                    .subscribe(new EmailReportSuccessAction(tabsPresenter, email), new ActionConsumer(tabsPresenter, 4)));

        } else {
            dialog.dismiss();
        }
    }
}
