/*
 * Drives the screen that delivers a payment receipt by SMS, by e-mail or as a QR code, then lets
 * the user move on. The stage set through withStage decides what applyStage shows. The send button
 * hands the entered phone or address and the current transaction reference to
 * PaySendReceiptPresenter, which answers through rcptSendDone or rcptSendError. rcptSendDone moves
 * a send stage to SEND_DONE, which locks the field, and GET_QR_CODE to QR_DONE, which draws the
 * code. The inner ViewHolder keeps the views, the window configuration and the QR text that these
 * steps share.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.WriterException;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.PhoneNumberFormat;
import com.obmeto.toph.utils.PhoneNumberFormatter;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class PaySendReceiptFragment extends MvpFragment {

	private static final String TAG = EnterProviderFragment.class.getCanonicalName();
	@Inject
	public PaySendReceiptPresenter paySendReceiptPresenter;
	@Inject
	public ActivityWithNavigation activityWithToolbar;
	@Inject
	PhoneNumberFormat phoneNumberFormat;
	private ViewHolder viewHolder;
	/**
	 * Current step. The ViewHolder constructor reads it, so withStage must run before
	 * onCreateView, because a switch on a null enum throws.
	 */
	private PaySendReceiptStage stage;
	public PaySendReceiptFragment() {
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		AndroidSupportInjection.inject(this);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_pay_send_receipt, null));
		return viewHolder.getRootView();
	}

	@Override public void onStart() {
		super.onStart();
		// Applies the stage each time the fragment starts, because withStage applies it at once
		// only while the fragment is visible.
		applyStage();
	}

	public PaySendReceiptFragment withStage(PaySendReceiptStage stage) {
		this.stage = stage;
		if (isVisible()) {
			applyStage();
		}
		return this;
	}

	private void applyStage() {
		switch (stage) {
		case SEND_IN_SMS:
			viewHolder.applyPhone();
			break;
		case SEND_BY_EMAIL:
			viewHolder.applyEmail();
			break;
		case GET_QR_CODE:
			viewHolder.applyQr();
			break;
		case SEND_DONE:
			viewHolder.sendDone();
			break;
		case QR_DONE:
			viewHolder.qrDone();
			break;
		}
	}

	/**
	 * Only the e-mail stage shows a message when a request is rejected. SMS and QR stay silent,
	 * and any other stage is logged.
	 */
	public void rcptSendError() {
		switch (stage) {
		case SEND_BY_EMAIL:
			showSnackBar(R.string.email_rcpt_dialog_error);
			break;
		case SEND_IN_SMS:
		case GET_QR_CODE:
			// Do nothing
			break;
		default:
			Log.w(TAG, "rcptSendError: unexpected stage: " + stage);
		}
	}

	/**
	 * Stores the link from the QR request first, so that qrDone, reached through the GET_QR_CODE
	 * to QR_DONE step, has text to encode.
	 */
	public void rcptSendDone(String qrCode) {
		viewHolder.qrCode = qrCode;
		rcptSendDone();
	}

	/**
	 * Advances to a done stage, and withStage redraws at once if the fragment is visible. For
	 * example, SEND_BY_EMAIL becomes SEND_DONE, which locks the address field.
	 */
	public void rcptSendDone() {
		switch (stage) {
		case SEND_IN_SMS:
		case SEND_BY_EMAIL:
			withStage(PaySendReceiptStage.SEND_DONE);
			break;
		case GET_QR_CODE:
			withStage(PaySendReceiptStage.QR_DONE);
			break;
		default:
			Log.w(TAG, "rcptSendDone: unexpected stage: " + stage);
		}
	}

	public enum PaySendReceiptStage {SEND_IN_SMS, SEND_BY_EMAIL, GET_QR_CODE, SEND_DONE, QR_DONE}

	@Override public void onStop() {
		super.onStop();
		// Closes the soft keyboard that applyWindowConfig opens on every stage change, so it does
		// not outlive the screen.
		activityWithToolbar.hideKeyboard();
	}

	private final class ViewHolder {

		private final ConstraintLayout laySend;
		private final ConstraintLayout layQr;
		private final ImageView ivQr;
		private final View rootView;
		private final WindowConfig windowConfig;
		final TextInputLayout tiLayout;
		final TextInputLayout textLayout;
		final MaterialButton btNextPayment;
		final MaterialButton btSendReceipt;
		final TextView tvQrText;
		final TextInputEditText tiEditText;
		private final TextWatcher phoneNumberTextWatcher;
		private String qrCode;
		private DataEntities.Transaction trx;

		View getRootView() {return rootView;}

		private ViewHolder(View rootView) {
			qrCode = "";
			this.rootView = rootView;
			this.tiLayout = rootView.findViewById(R.id.tiLayout);
			this.textLayout = rootView.findViewById(R.id.textLayout);
			this.tiEditText = rootView.findViewById(R.id.tiEditText);
			this.tvQrText = rootView.findViewById(R.id.qrText);
			this.btSendReceipt = rootView.findViewById(R.id.btSendReceipt);
			this.btNextPayment = rootView.findViewById(R.id.btNextPayment);
			this.laySend = rootView.findViewById(R.id.laySend);
			this.layQr = rootView.findViewById(R.id.layQr);
			this.ivQr = rootView.findViewById(R.id.ivQr);
			// Formatter for the phone field. Only setEmptyPhone attaches and detaches it.
			phoneNumberTextWatcher = new PhoneNumberFormatter(phoneNumberFormat, tiEditText);
			// In the QR stage the text block shows and the send button is hidden and disabled. In
			// every other stage the input field shows.
			if (stage == PaySendReceiptStage.GET_QR_CODE) {
				textLayout.setVisibility(View.VISIBLE);
				btSendReceipt.setVisibility(View.INVISIBLE);
				btSendReceipt.setEnabled(false);
			} else {
				tiLayout.setVisibility(View.VISIBLE);
			}

			tiLayout.setEndIconOnClickListener(view -> {
				// Clearing is ignored once sendDone has disabled the field.
				if (tiEditText.isEnabled()) {
					switch (stage) {
					case SEND_IN_SMS:
						setEmptyPhone();
						break;
					case SEND_BY_EMAIL:
						tiEditText.setText("");
						break;
					default:
						Log.w(TAG, "setEndIconOnClickListener: unexpected stage: " + stage);
					}
				}
			});
			// The transaction is a precondition: its status is read unconditionally below, and its
			// reference goes with every request.
			if (flowController != null) {
				trx = flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
			}
			setClickListener(btSendReceipt, view -> {
				switch (stage) {
				case SEND_IN_SMS:
					// The presenter gets the number with formatting removed, and it checks that
					// against the expected phone length.
					paySendReceiptPresenter.requestSMSReceipt(
						trx.reference,
						phoneNumberFormat.unformat(viewHolder.tiEditText.getText().toString()));
					break;
				case SEND_BY_EMAIL:
					paySendReceiptPresenter.requestEmailReceipt(
						trx.reference,
						viewHolder.tiEditText.getText().toString());
					break;
				default:
					Log.w(TAG, "setClickListener: unexpected stage: " + stage);
				}
				// The keyboard is hidden even when the presenter refuses the input locally.
				activityWithToolbar.hideKeyboard();
			});

			setClickListener(btNextPayment, view -> flowController.nextStep());
			windowConfig = new WindowConfig();
			windowConfig
				.setToolbarMode(ToolbarMode.HOME_MOVES_BACK)
				.setToolbarBackgroundColorRes(R.color.white_opaque)
				.setToolbarTitleColorRes(R.color.text_black);
			String payControllerClassName = PayController.class.getCanonicalName();
			switch (trx.status) {
			case APPROVED:
				windowConfig.setStatusbarColorRes(R.color.colorPrimaryDark);
				// Compares the controller's runtime class with PayController. In that flow the
				// button offers another payment; in any other flow it reads as going back.
				if (flowController.getClass().getName().equals(payControllerClassName)) {
					btNextPayment.setText(R.string.pay_next_pay_button);
				} else {
					btNextPayment.setText(R.string.cancel_back);
				}
				break;
			case CANCELED:
				windowConfig.setStatusbarColorRes(R.color.colorBlueDark);
				btNextPayment.setText(R.string.cancel_back);
				break;
			default:
				Log.w(payControllerClassName, "ViewHolder: unexpected stage: " + stage);
			}
			applyWindowConfig();
		}

		private void setEmptyPhone() {
			// The watcher is detached while the mandatory prefix is written, so the formatter does
			// not react to this programmatic text. The cursor is then placed right after the
			// prefix.
			tiEditText.removeTextChangedListener(phoneNumberTextWatcher);
			tiEditText.setText(phoneNumberFormat.getMandatory());
			tiEditText.setSelection(phoneNumberFormat.getMandatory().length());
			tiEditText.addTextChangedListener(phoneNumberTextWatcher);
		}

		private void applyPhone() {
			toggleLayouts(true);
			setEmptyPhone();
			tiEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			windowConfig.setToolbarTitleRes(R.string.rcpt_send_by_sms);
			tiLayout.setHint(getString(R.string.customer_phone));
			applyWindowConfig();
		}

		private void applyEmail() {
			toggleLayouts(true);
			tiEditText.setText("");
			tiEditText.setInputType(
				InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			windowConfig.setToolbarTitleRes(R.string.rcpt_send_by_email);
			tiLayout.setHint(getString(R.string.customer_email));
			applyWindowConfig();
		}

		private void applyQr() {
			// Only starts the request. The image is drawn later, when the reply moves the stage to
			// QR_DONE.
			paySendReceiptPresenter.requestQR(trx.reference);
			windowConfig.setToolbarTitleRes(R.string.rcpt_qr);
			toggleLayouts(true);
			applyWindowConfig();
		}

		private void applyWindowConfig() {
			activityWithToolbar.configureWindow(windowConfig);
			// Every stage change also focuses the input and opens the keyboard.
			activityWithToolbar.showKeyboard(tiEditText);
		}

		private void qrDone() {
			// Encodes qrCode as text into a bitmap sized by qr_image_size. On a WriterException
			// only a warning is logged and the image is left as it was.
			QRGEncoder qrgEncoder =
				new QRGEncoder(
					qrCode,
					null,
					"TEXT_TYPE",
					getResources().getDimensionPixelSize(R.dimen.qr_image_size));
			try {
				ivQr.setImageBitmap(qrgEncoder.encodeAsBitmap());
			} catch (WriterException e) {
				Log.w(TAG, "BUG: QRGEncoder not working properly!!!", new Exception());
			}
		}

		private void sendDone() {
			// After a send the field is frozen and its end icon becomes a grey check mark, so the
			// clear action no longer applies.
			tiEditText.setEnabled(false);
			tiEditText.setFocusable(false);
			tiEditText.setFocusableInTouchMode(false);
			tiLayout.setEndIconDrawable(R.drawable.ic_check);
			tiLayout.setEndIconTintList(
				ColorStateList.valueOf(
					getResources()
						.getColor(R.color.default_gray_icon, getActivity().getTheme())));
			tiLayout.setEndIconTintMode(PorterDuff.Mode.SRC_ATOP);
			// Shows the next-payment button and hides the send button. INVISIBLE keeps their
			// layout space.
			toggleButtons(false);
		}

		private void toggleLayouts(boolean sendMode) {
			if (sendMode) {
				layQr.setVisibility(View.VISIBLE);
				laySend.setVisibility(View.VISIBLE);
			} else {
				layQr.setVisibility(View.VISIBLE);
				laySend.setVisibility(View.VISIBLE);
			}
		}
		private void toggleButtons(boolean sendMode) {
			if (sendMode) {
				btNextPayment.setVisibility(View.INVISIBLE);
				btSendReceipt.setVisibility(View.VISIBLE);
			} else {
				btNextPayment.setVisibility(View.VISIBLE);
				btSendReceipt.setVisibility(View.INVISIBLE);
			}
		}
	}
}
