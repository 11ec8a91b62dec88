/*
 * Runs the batch cutoff as a chain of three stage objects: ask, host wait and result. start enters
 * the ask stage, which loads the current batch unless it is cached and asks the view for
 * confirmation. Confirming calls stage.next, which enters host wait and sends the cutoff request;
 * its outcome is stored in the flow controller under FCK_CUTOFF_SUCCESS and read by the result
 * stage. When the flow controller has the external action key, the result stage is skipped and the
 * flow ends after host wait. HTTP 409 is turned into a conflict dialog that shows the batch
 * sequence number.
 */
package com.obmeto.toph.flow.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.Stage;
import com.obmeto.toph.flow.StagefullPresenter;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.utils.ServiceDeskNumbers;

/**
 * @ingroup Cutoff
 * @{
 */

/**
 * This class responsible for the cutoff operation
 */
public class CutoffPresenter extends DisposablePresenter implements StagefullPresenter {
	private static final String TAG = CutoffPresenter.class.getName();
	private final ToPhBuilder toPhBuilder;
	private final MvpStub mvpStub;
	private final CutoffViewController view;
	private FlowController flowController;
	/**
	 * Cached current batch; cleared on result and on view stop, so the next ask refetches it.
	 */
	private DataEntities.Batch batchToClose;
	/**
	 * Current stage as passed to setStage; every forward step here, from dialogs or network
	 * callbacks, goes through stage.next.
	 */
	private Stage stage;
	/**
	 * Set only by a 409 in onHttpError; onCutoffError and getErrorCode read it.
	 */
	private Throwable closedBatchThrowable;

	CutoffPresenter(CutoffViewController view, ToPhBuilder toPhBuilder, MvpStub mvpStub, FlowController flowController) {
		super(view.getMvpActivity());
		this.toPhBuilder = toPhBuilder;
		this.mvpStub = mvpStub;
		this.view = view;
		this.flowController = flowController;
	}

	@Override
	public void start() {
		new CutoffAskStage().apply(this);
	}

	/**
	 * The count shown is approved plus partially canceled plus returned, e.g. 5 + 1 + 2 = 8
	 * transactions, shown with the batch amount.
	 */
	private void onAskCutoff() {
		view.showAskCutoff();
		if (batchToClose != null) {
			view.hideBusy();
			view.showAskToConfirmCutoff(batchToClose.batchCounters.numberApproved +
					batchToClose.batchCounters.numberPartiallyCanceled +
					batchToClose.batchCounters.numberReturned, batchToClose.amount);
		} else {
			view.showBusy();
			addCompositeDisposable(
					toPhBuilder.GetCurrentBatch(mvpStub)
							.subscribe(res -> {
								batchToClose = res;
								view.hideBusy();
								view.showAskToConfirmCutoff(batchToClose.batchCounters.numberApproved +
										batchToClose.batchCounters.numberPartiallyCanceled +
										batchToClose.batchCounters.numberReturned, batchToClose.amount);

							}, (t) -> {
								view.hideBusy();
								// Hides the busy dialog before handing the failure to the
								// inherited onError handler.
								onError(t);
								Log.e(TAG, "requestCurrentBatch: ", t);
							}));
		}
	}

	void onUserConfirmedCutoff() {
		stage.next();
	}

	@Override
	public void onHttpError(HttpException e) {
		switch (e.getCode()) {
			case 409:
				closedBatchThrowable = e;
				onCutoffError();
				break;
			case 403:
				mvpActivity.onWipe(new OnWipeException(mvpActivity.getString(R.string.err_http_terminal_not_set),
						LibraryException.LibraryExceptionCode.EXC_TERMINAL_NOT_SET));
				break;
			case 401:
				super.onHttpError(e);
				break;
			default:
				Log.e(TAG, "onHttpError: custom http error code: " + e.getCode(), e);
				view.endCutoffFlow();
				super.onHttpError(e);
				break;
		}
	}

	/**
	 * Acts only on a stored 409 and needs batchToClose for the sequence number; other states are
	 * logged and ignored.
	 */
	private void onCutoffError() {
		if (closedBatchThrowable == null) {
			Log.e(TAG, "onCutoffError BUG: throwable must not be null", new Exception("throwable must not be null"));
			return;
		}
		if (!(closedBatchThrowable instanceof HttpException)) {
			Log.e(TAG, "onCutoffError BUG: throwable must be HttpException", new Exception("throwable must be HttpException"));
			return;
		}
		HttpException e = (HttpException) closedBatchThrowable;
		if (e.getCode() == 409) { //conflict
			if (!isBatchExists()) {
				return;
			}
			onCutoffConflict();
		} else {
			Log.w(TAG, "onCutoffError BUG: http code not 409 :" + e.getCode(), new Exception());
		}
	}

	private void onCutoffConflict() {
		// In an external flow the dialog button ends that flow with the stored HTTP code;
		// otherwise the view offers a call to support.
		if (isExternalCutoffCall()) {
			DialogInterface.OnClickListener onClick = (DialogInterface d, int op) -> {
				((ExternalCutoffController) flowController).endFlow(getErrorCode());
			};
			view.showCutoffConflictError(batchToClose.sequenceNumber, onClick);
		} else {
			view.showCutoffConflictError(batchToClose.sequenceNumber);
		}
	}

	private boolean isBatchExists() {

		if (batchToClose == null) {
			Log.e(TAG, "BUG: throwable must not be null", new Exception("throwable must not be null"));
			return false;
		}
		return true;
	}

	private int getErrorCode() {
		// Falls back to 500 when no HTTP exception was stored.
		if (closedBatchThrowable != null && closedBatchThrowable instanceof HttpException)
			return ((HttpException) closedBatchThrowable).getCode();
		return 500;
	}

	/**
	 * Drops the cached batch, closes the busy and confirm dialogs and asks the view to end the
	 * flow.
	 */
	void onViewStopped() {
		batchToClose = null;
		view.hideBusy();
		view.hideAskConfirmCutoff();
		view.endCutoffFlow();

	}

	/**
	 * On success the flag is set to true before next, so the result stage reads it; on failure it
	 * is set to false, and only a non-external flow advances to the result stage.
	 */
	private void onHostWait() {
		view.showCutoffHostWait();
		view.showBusy();
		addCompositeDisposable(toPhBuilder.Cutoff(mvpStub)
				.subscribe(() -> {
					flowController.setValue(FlowControllerKeys.FCK_CUTOFF_SUCCESS, true);
					stage.next();
				}, t -> {
					flowController.setValue(FlowControllerKeys.FCK_CUTOFF_SUCCESS, false);
					onError(t);
					if (!isExternalCutoffCall()) {
						stage.next();
					}
				}));
	}

	/**
	 * The flag defaults to false, so a missing value is treated as a failed cutoff.
	 */
	private void onCutoffResult() {
		batchToClose = null;
		if (flowController.getAsBoolean(FlowControllerKeys.FCK_CUTOFF_SUCCESS, false)) {
			view.showCutoffSuccess();
		} else {
			onCutoffError();
		}
		view.hideBusy();
	}

	boolean isExternalCutoffCall() {
		// Any value under FCK_EXT_ACTION counts; only the presence of the key is checked.
		return flowController.hasKey(FlowControllerKeys.FCK_EXT_ACTION);
	}

	void onErrorDialogClosed() {
		stage.next();
	}

	void onDialToSupportConfirmed() {
		// Uses the first service desk number; ACTION_DIAL opens the dialer with the number filled
		// in without placing the call.
		Uri uri = Uri.parse("tel:" + ServiceDeskNumbers.getInstance().getNumbers()[0]);
		// A navigating activity is told it is leaving the task before the dialer starts.
		if (mvpActivity instanceof ActivityWithNavigation) {
			((ActivityWithNavigation) mvpActivity).onLeaveFromTask();
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		mvpActivity.startActivity(intent);

	}


	/**
	 * First stage: next goes on to host wait, prev ends the flow.
	 */
	private class CutoffAskStage extends Stage {
		@Override
		protected void apply(StagefullPresenter presenter) {
			super.apply(presenter);
			onAskCutoff();
		}

		@Override
		public void next() {
			new CutoffHostWaitStage().apply(CutoffPresenter.this);
		}

		@Override
		public void prev() {
			flowController.endFlow();
		}
	}

	/**
	 * next ends an external flow here; otherwise it moves to the result stage. prev does nothing.
	 */
	private class CutoffHostWaitStage extends Stage {
		@Override
		protected void apply(StagefullPresenter presenter) {
			super.apply(presenter);
			onHostWait();
		}

		@Override
		public void next() {
			if (isExternalCutoffCall()) {
				flowController.endFlow();
			} else {
				new CutoffResultStage().apply(CutoffPresenter.this);
			}
		}

		@Override
		public void prev() {
		}
	}

	/**
	 * Final stage: next ends the flow.
	 */
	public class CutoffResultStage extends Stage {
		@Override
		protected void apply(StagefullPresenter presenter) {
			super.apply(presenter);
			onCutoffResult();
		}


		@Override
		public void next() {
			flowController.endFlow();
		}

		@Override
		public void prev() {
		}
	}

	@Override
	public void setStage(Stage stage) {
		this.stage = stage;
	}
}

/** @} */
