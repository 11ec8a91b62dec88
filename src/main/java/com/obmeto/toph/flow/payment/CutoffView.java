/*
 * Android side of the cutoff screens: it draws the dialogs and forwards button presses to a
 * CutoffPresenter. The presenter is created and started only in setFlowController, so that call
 * starts the whole cutoff and must come after construction; the dialog callbacks depend on both
 * fields it sets. Busy indicators and error dialogs go through the activity's CommonDialogs. The
 * confirm and conflict dialogs are kept in fields so repeated calls do not stack copies.
 */
package com.obmeto.toph.flow.payment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.utils.LocalCurrency;
import com.obmeto.toph.utils.Utils;

import java.net.HttpURLConnection;

public class CutoffView implements CutoffViewController {
	private static final String TAG = CutoffView.class.getName();
	private AlertDialog cutoffConfirmDialog;
	private CommonDialogs commonDialogs;
	private MvpActivity activity;
	private CutoffPresenter cutoffPresenter;
	private ToPhBuilder toPhBuilder;
	private MvpStub mvpStub;
	private FlowController flowController;
	private AlertDialog cutoffConflictErrorDialog;

	public CutoffView(MvpActivity activity, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
		this.activity = activity;
		this.toPhBuilder = toPhBuilder;
		this.mvpStub = mvpStub;
		this.commonDialogs = activity.commonDialogs;
	}

	/**
	 * Every call builds and starts a new presenter with the given controller.
	 */
	public void setFlowController(FlowController flowController) {
		this.flowController = flowController;
		cutoffPresenter = new CutoffPresenter(this, toPhBuilder, mvpStub, this.flowController);
		cutoffPresenter.start();
	}

	public FlowController getFlowController() {
		return flowController;
	}

	@Override
	public MvpActivity getMvpActivity() {
		return activity;
	}

	@Override
	public void showBusy() {
		commonDialogs.showBusyDialog();
	}

	@Override
	public void hideBusy() {
		commonDialogs.hideBusyDialog();
	}

	@Override
	public void showAskToConfirmCutoff(int transactionsCount, long amount) {
		if (mvpStub.getTerminalDetails().isLocationRequired && !activity.locationManager.isLocationEnabled(true)) {
			flowController.endFlow();
			return;
		}
		if (cutoffConfirmDialog != null && cutoffConfirmDialog.isShowing()) {
			return;
		}
		// Starts from the default currency code and keeps it if reading the terminal's currency
		// throws a NullPointerException.
		int localCurrency = LocalCurrency.getDefaultCurrency().getIntCode();
		try {
			localCurrency = mvpStub.getTerminalDetails().currency;
		} catch (NullPointerException e) {
			Log.e(TAG, "showAskToConfirmCutoff: currency getting fails", e);
		}
		String title = Utils.getString(R.string.cutoff_confirm_dialog_title, activity.getMvpStub().getTerminalDetails().terminalId);
		String amountStr = Utils.amountToMoneyFormat(amount, localCurrency);
		String msg = Utils.getString(R.string.cutoff_confirm_dialog_description, transactionsCount, amountStr);
		cutoffConfirmDialog = commonDialogs.makeAlertDialogBuilder()
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(Utils.getString(R.string.cutoff_confirm_positive_button), (DialogInterface d, int res) -> {
					cutoffPresenter.onUserConfirmedCutoff();
				})
				.setNegativeButton(android.R.string.cancel, (DialogInterface d, int res) -> {
					if (cutoffPresenter.isExternalCutoffCall()) {
						((ExternalCutoffController) flowController).endFlow(HttpURLConnection.HTTP_GONE);
					} else {
						flowController.endFlow();
					}
				})
				.show();
		Window window = cutoffConfirmDialog.getWindow();
		if (window != null) {
			// FLAG_SECURE keeps the dialog out of screenshots and non-secure displays.
			window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	public void hideAskConfirmCutoff() {
		if (cutoffConfirmDialog != null && cutoffConfirmDialog.isShowing()) {
			cutoffConfirmDialog.dismiss();
		}
		cutoffConfirmDialog = null;
	}

	@Override
	public void showCutoffSuccess() {
		showCutoffResultWindow();
		commonDialogs.makeAlertDialogBuilder()
				.setMessage(Utils.getString(R.string.cutoff_success_dialog_msg))
				.setPositiveButton(android.R.string.ok, (DialogInterface d, int res) -> {
					flowController.nextStep();
				})
				.show();
	}

	/**
	 * Returns null when the activity does not implement ActivityWithToolbar.
	 */
	private ActivityWithToolbar getActivityWithToolbar() {
		if (!(activity instanceof ActivityWithToolbar)) return null;
		return ((ActivityWithToolbar) activity);
	}

	private void showCutoffResultWindow() {
		getActivityWithToolbar();
	}

	@Override
	public void showCutoffConflictError(int batchNumber, DialogInterface.OnClickListener onClickListener) {
		String msg = Utils.getString(R.string.cutoff_conflict_error, batchNumber);
		commonDialogs.showErrorDialog(msg, null, onClickListener);
	}

	@Override
	public void showCutoffConflictError(int batchNumber) {
		if (cutoffConflictErrorDialog != null && cutoffConflictErrorDialog.isShowing()) {
			return;
		}
		String msg = Utils.getString(R.string.cutoff_conflict_error, batchNumber);
		cutoffConflictErrorDialog = commonDialogs.makeAlertDialogBuilder()
				.setMessage(msg)
				.setPositiveButton(Utils.getString(R.string.call_support_button), (DialogInterface d, int res) -> {
					cutoffPresenter.onDialToSupportConfirmed();
					cutoffConflictErrorDialog = null;
				})
				.setNegativeButton(android.R.string.cancel, (DialogInterface d, int res) -> {
					cutoffConflictErrorDialog = null;
					cutoffPresenter.onErrorDialogClosed();
				})
				.show();
	}

	@Override
	public void endCutoffFlow() {
		// Ends the flow only when the owner is an ExternalCutoffController; any other controller is
		// logged and left running.
		if (!(flowController instanceof ExternalCutoffController)) {
			Log.e(TAG, "BUG: endCutoffFlow: flowController is not instanceof ExternalCutoffController", new Exception());
			return;
		}
		flowController.endFlow();
	}

	@Override
	public void showAskCutoff() {
		getActivityWithToolbar();
	}

	@Override
	public void showCutoffHostWait() {
		getActivityWithToolbar();
	}


}
