/*
 * Handles HTTP failures of the cutoff request and drives the cutoff as a chain of GuardBase steps
 * held in pendingTask. CutoffRequestAction sends the cutoff with the last known location and
 * installs CutoffResultAction. CutoffResultAction installs CancelCutoffAction and then either
 * shows a success dialog or takes the conflict path, and CancelCutoffAction returns the flow to
 * payment. A 409 response is stored in httpError and shown by showCutoffConflict, which also needs
 * batch to be set.
 */
package com.obmeto.toph.flow.payment;

import android.app.Dialog;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.flow.callbacks.ActionDialogListener;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import com.obmeto.toph.api.ActionRunner;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.TokenFunction;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.utils.AppUtils;
import app.gateway.DialogConsumer;
import app.security2.GuardBase;
import navigation.DialogClickListener;
import navigation.ErrorHandler2;
import location.LocationSnapshot;
import app.util2.ActivationManager;

import java.net.HttpURLConnection;

import ru.melrano.taponphone.R;

public final class CutoffErrorHandler extends ErrorHandler2 {

    @Override
    public final void handleHttpError(HttpException exception) {
        final HttpException httpEx = exception;

        final int code = httpEx.getCode();
        String msg = null;
        switch (code) {
            case HttpURLConnection.HTTP_UNAUTHORIZED: {
                super.handleHttpError(httpEx);
                break;
            }
            case HttpURLConnection.HTTP_FORBIDDEN: { /* terminal not set */
                msg = activity.getString(R.string.err_http_terminal_not_set);
                activity.reportError(new OnWipeException(msg, 11));
                break;
            }
            case HttpURLConnection.HTTP_CONFLICT: { /* cutoff transactions conflict */
                // Must be stored before showCutoffConflict runs, because that method reads the
                // error from this field rather than taking it as an argument.
                this.httpError = httpEx;
                showCutoffConflict();
                break;
            }
            default: {
                Log.e("com.obmeto.toph.flow.payment.b", "onHttpError: custom http error code: " + httpEx.getCode(), httpEx);
                PaymentFlowHost host = controller;

                CutoffDialogController dialogController = (CutoffDialogController) host;

                // The flow is read from the dialog controller, not from this handler's own flow
                // field.
                FlowController cutoffFlow = dialogController.flow;

                // openPayment is called only when that flow is a CutoffController. Otherwise the
                // mismatch is logged with a stack trace, and the base handler still runs.
                if (cutoffFlow instanceof CutoffController) {
                    cutoffFlow.openPayment();
                } else {
                    Log.e("com.obmeto.toph.flow.payment.c", "BUG: endCutoffFlow: flowController is not instanceof CutoffController", new Exception());
                }

                super.handleHttpError(httpEx);
                break;
            }
        }
    }

    /**
     * controller must be a CutoffDialogController at runtime, because the dialog paths cast it to
     * that type. The base class receives the controller's activity.
     */
    public CutoffErrorHandler(CutoffDialogController controller, ToPhClient api,
                              ActivationManager sessionHost, FlowController flow) {

        super(controller.activity);

        this.api = api;
        this.sessionHost = sessionHost;
        this.controller = controller;
        this.flow = flow;
    }

    /**
     * Only logs, and shows nothing, unless httpError is a 409 and batch is set. The message
     * carries the batch sequence number, so for sequenceNumber 12 the cutoff_conflict_error string
     * is formatted with 12.
     */
    public final void showCutoffConflict() {
        HttpException e = httpError;


        if (e == null) {
            Log.e("com.obmeto.toph.flow.payment.b", "onCutoffError BUG: throwable must not be null", new Exception("throwable must not be null"));
        } else {
            int code = e.getCode();

            if (code == HttpURLConnection.HTTP_CONFLICT) { /* conflict */
                boolean condition = false;

                DataEntities.Batch batchResult = batch;
                boolean condition1 = true;

                if (batchResult == null) {
                    Log.e("com.obmeto.toph.flow.payment.b", "BUG: throwable must not be null", new Exception("throwable must not be null"));
                    condition1 = condition;
                }

                if (condition1) {

                    // With an external action pending, a plain error dialog bound to this handler
                    // is shown on every call. Otherwise a support dialog is shown only if no
                    // earlier one is still visible.
                    if (flow.hasValue(FlowKey.FCK_EXT_ACTION)) {
                        app.flow.callbacks.DialogClickListener listener = new app.flow.callbacks.DialogClickListener(this, 4);
                        int sNbr = batch.sequenceNumber;
                        CutoffDialogController dialogController = (CutoffDialogController) controller;
                        String msg = AppUtils.getString(R.string.cutoff_conflict_error, sNbr);
                        dialogController.dialogFactory.showErrorDialog(msg, null, listener);
                    } else {
                        int sNbr1 = batch.sequenceNumber;
                        CutoffDialogController cntr = (CutoffDialogController) controller;
                        Dialog dialog = cntr.conflictDialog;

                        if (dialog == null || !dialog.isShowing()) {
                            String msg = AppUtils.getString(R.string.cutoff_conflict_error, sNbr1);
                            AlertDialog.Builder alertBuilder = cntr.dialogFactory.newAlertBuilder();
                            alertBuilder.setMessage(msg);
                            String s = AppUtils.getString(R.string.call_support_button);
                            ActionDialogListener listener = new ActionDialogListener(cntr, 5);
                            alertBuilder.setPositiveButton(s, listener);
                            DialogClickListener listener2 = new DialogClickListener(cntr, 2);
                            alertBuilder.setOnDismissListener(listener2);
                            AlertDialog alert = alertBuilder.create();
                            alert.show();
                            // Kept on the controller so that the isShowing check above can
                            // suppress duplicates.
                            cntr.conflictDialog = alert;
                        }
                    }

                }
            } else {
                Log.w("com.obmeto.toph.flow.payment.b", "onCutoffError BUG: http code not 409 :" + e.getCode(), new Exception());
            }
        }
    }

    public final ToPhClient api;
    public final ActivationManager sessionHost;
    public final PaymentFlowHost controller;
    public final FlowController flow;
    /**
     * The next step of the cutoff chain; each reset below replaces it with the following step.
     */
    public GuardBase pendingTask;
    /**
     * The batch being cut off. Its sequenceNumber fills the conflict message, and
     * CutoffResultAction clears it.
     */
    public DataEntities.Batch batch;
    public HttpException httpError;

    public final class CutoffRequestAction extends GuardBase {

        @Override
        public final void reset() {
            CutoffErrorHandler handler = CutoffErrorHandler.this;

            // The result step is installed before the request goes out.
            handler.pendingTask = handler.new CutoffResultAction();
            CutoffDialogController dialogController = (CutoffDialogController) handler.controller;
            MvpActivity activity1 = dialogController.activity;
            if (activity1 instanceof ActivityWithToolbar) {
                ActivityWithToolbar aww = (ActivityWithToolbar) activity1;
            }

            // The busy dialog stays up until CutoffResultAction hides it after its success or
            // conflict branch.
            dialogController.dialogFactory.showBusyDialog();
            ToPhClient api1 = handler.api;
            LocationSnapshot requestInfo = api1.getPermissionState().getLastLocation();
            ApiEntities.CutOffRequest body = new ApiEntities.CutOffRequest(requestInfo);

            // The body is serialized with the client's gson and wrapped by wrapKey, and
            // TokenFunction turns it into a Completable. Its completion goes to ActionRunner and
            // its error goes to DialogConsumer, both bound to this handler.
            handler.addSubscription(
                api1.wrapKey(api1.gson.toJson(body))
                    .flatMapCompletable(new TokenFunction(1, api1, handler.sessionHost))
                    .subscribe(new ActionRunner(handler, 2), new DialogConsumer(handler, 3))
            );
        }
    }

    public final class CutoffResultAction extends GuardBase {

        @Override
        public final void reset() {
            // With an external action pending, the flow returns to payment at once and the rest of
            // this method is skipped.
            if (flow.hasValue(FlowKey.FCK_EXT_ACTION)) {
                flow.openPayment();
                return;
            }

            // After a result, the next step only reopens payment, and the batch is dropped.
            pendingTask = new CancelCutoffAction();
            batch = null;

            // Success is read from the flow's FCK_CUTOFF_SUCCESS flag; any other outcome takes the
            // conflict path.
            if (flow.getBoolean(FlowKey.FCK_CUTOFF_SUCCESS)) {
                CutoffDialogController src = ((CutoffDialogController)controller);
                MvpActivity activity1 = src.activity;
                if(activity1 instanceof ActivityWithToolbar) {
                    ActivityWithToolbar aww = (ActivityWithToolbar) activity1;
                }
                AlertDialog.Builder alert = src.dialogFactory.newAlertBuilder();
                String msg = AppUtils.getString(R.string.cutoff_success_dialog_msg);
                alert.setMessage(msg);
                app.flow.callbacks.DialogClickListener cancelListener = new app.flow.callbacks.DialogClickListener(src, 5);
                // The success dialog stays cancelable, and a cancel is forwarded to the
                // controller's listener with button index 0.
                alert.setOnCancelListener(dialog -> cancelListener.onClick(dialog, 0));
                alert.create().show();
            } else {
                showCutoffConflict();
            }

            ((CutoffDialogController)controller).dialogFactory.hideBusyDialog();
        }

    }

    public final class CancelCutoffAction extends GuardBase {

        @Override
        public final void reset() {
            flow.openPayment();
        }
    }
}
