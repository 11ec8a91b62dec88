/*
 * Runs as an RxJava Action once a request completes: through the presenter's fragment it rebinds
 * the presenter, clears the receipt input and shows the email receipt success snackbar.
 */
package com.obmeto.toph.flow.payment;

import io.reactivex.functions.Action;

import ru.melrano.taponphone.R;

public final class EmailReceiptSuccessAction implements Action {

    public final ReceiptPresenter presenter;

    public EmailReceiptSuccessAction(ReceiptPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ConfirmPresenter fragment = presenter.fragment;
        fragment.bindPresenter();
        fragment.clearReceiptInput();
        fragment.showSnackbar(R.string.email_rcpt_dialog_success);
    }

}
