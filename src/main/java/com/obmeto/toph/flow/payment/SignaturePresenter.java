/*
 * Presenter for the signature screen that turns HTTP error codes into error dialogs. Codes 400,
 * 403 and 404 each select their own string resource, close any open dialogs and then show one
 * error dialog. Every other code goes to ErrorHandler2's default handling.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;

import app.util2.ActivationManager;
import navigation.ErrorHandler2;
import ru.melrano.taponphone.R;

public final class SignaturePresenter extends ErrorHandler2 {

    public static final int defaultCode;

    public final SignatureFragment view;
    public final ActivationManager session;
    public final ToPhClient apiClient;

    static {
        defaultCode = 0;
    }

    public SignaturePresenter(SignatureFragment view, ToPhClient apiClient, ActivationManager session) {
        // The cast throws ClassCastException unless view.getActivity() returns an MvpActivity.
        super(((MvpActivity) (view.getActivity())));
        this.view = view;
        this.session = session;
        this.apiClient = apiClient;
    }

    @Override
    public final void handleHttpError(HttpException exception) {
        String message;
        // Example: a 404 loads err_http_transaction_not_found, dismisses all dialogs and then
        // shows one error dialog with no extra arguments.
        switch (exception.getCode()) {
            case 400: {
                message = this.activity.getString(R.string.err_http_bad_request);
                this.view.presenter.dismissAll();
                this.view.presenter.showErrorDialog(message, null, null);
                return;
            }
            case 403: {
                message = this.activity.getString(R.string.err_http_terminal_not_set);
                this.view.presenter.dismissAll();
                this.view.presenter.showErrorDialog(message, null, null);
                return;
            }
            case 404: {
                message = this.activity.getString(R.string.err_http_transaction_not_found);
                this.view.presenter.dismissAll();
                this.view.presenter.showErrorDialog(message, null, null);
                return;
            }
            default: {
                break;
            }
        }

        // Reached only for codes other than 400, 403 and 404, because those cases return early.
        super.handleHttpError(exception);
    }
}
