/*
 * Calls CutoffPresenter makes to drive the cutoff screens: busy indicator, confirm dialog, success
 * and conflict messages and ending the flow, plus the activity the presenter binds to.
 */
package com.obmeto.toph.flow.payment;

import android.content.DialogInterface;

import com.obmeto.toph.flow.MvpActivity;

public interface CutoffViewController {

	MvpActivity getMvpActivity();

	void showBusy();

	void hideBusy();

	void showAskToConfirmCutoff(int transactionsCount, long amount);

	void hideAskConfirmCutoff();

	void showAskCutoff();

	void showCutoffHostWait();

	void showCutoffSuccess();

	void showCutoffConflictError(int batchNumber, DialogInterface.OnClickListener dialogInterface);

	void showCutoffConflictError(int batchNumber);

	void endCutoffFlow();
}
