/*
 * Collects a customer's signature for the current transaction and passes it to
 * PaySignaturePresenter. The continue button sends the transaction reference and the pad's bitmap
 * while a busy dialog is shown. The presenter answers through transactionSignatureDone, which
 * advances the flow, or transactionSignatureError, which shows the description in an error dialog.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class PaySignatureFragment extends MvpFragment {

	@Inject
	public PaySignaturePresenter paySignaturePresenter;
	@Inject
	public CommonPaymentActivity activityWithToolbar;
	private ViewHolder viewHolder;

	public PaySignatureFragment() {
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		AndroidSupportInjection.inject(this);
	}

	@Override public void onStart() {
		super.onStart();
		// The toolbar gets the signature title and no home button, and any open busy dialog is
		// closed.
		WindowConfig windowConfig = new WindowConfig();
		windowConfig
			.setToolbarTitleRes(R.string.pay_signature_title)
			.setToolbarMode(ToolbarMode.HOME_ABSENT);

		activityWithToolbar.configureWindow(windowConfig);
		commonDialogs.hideBusyDialog();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_pay_signature, null));
		return viewHolder.getRootView();
	}

	@Override public void onResume() {
		super.onResume();
		// When the activity reports that it consumed an NFC tag, the click listeners are not set
		// on this resume.
		if (activityWithToolbar.consumeNfcTag()) return;
		setClickListener(viewHolder.btContinue, view -> {
			DataEntities.Transaction trx =
				flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);

			// Without a current transaction the tap does nothing.
			if (trx != null) {
				commonDialogs.showBusyDialog();
				paySignaturePresenter.transactionSignature(
					trx.reference, viewHolder.padSignature.getSignatureBitmap());
			}
		});
		setClickListener(viewHolder.ivClearPad, view -> {
			viewHolder.padSignature.clear();
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the busy dialog and asks the presenter to dispose of its subscriptions while the
		// screen is paused.
		commonDialogs.hideBusyDialog();
		paySignaturePresenter.disposeAll();
	}

	/**
	 * Called by the presenter on success. It hides the busy dialog opened by the continue button
	 * before moving to the next step.
	 */
	public void transactionSignatureDone() {
		commonDialogs.hideBusyDialog();
		flowController.nextStep();
	}

	public void transactionSignatureError(String description) {
		commonDialogs.hideBusyDialog();
		commonDialogs.showErrorDialog(description);
	}

	private final class ViewHolder {

		private final View rootView;
		final SignaturePad padSignature;
		final Button btContinue;
		final ImageView ivClearPad;

		View getRootView() {return rootView;}

		private ViewHolder(View rootView) {
			this.rootView = rootView;
			this.padSignature = rootView.findViewById(R.id.padSignature);
			this.btContinue = rootView.findViewById(R.id.btContinue);
			this.ivClearPad = rootView.findViewById(R.id.btClearPad);
		}
	}

}
