/*
 * Sends receipt requests for a transaction reference and reports the outcome to
 * PaySendReceiptFragment. SMS and e-mail input is checked locally first. Each request shows a busy
 * indicator, runs on an I/O thread and delivers its result on the main thread. Success calls
 * rcptSendDone, and failure goes to onError, which also hides the busy indicator.
 */
package com.obmeto.toph.flow.payment;

import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.utils.PhoneNumberFormat;
import com.obmeto.toph.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

public class PaySendReceiptPresenter extends DisposablePresenter {

	private static final String TAG = PaySendReceiptPresenter.class.getCanonicalName();
	private final PaySendReceiptFragment view;
	private final ToPhBuilder toPhBuilder;
	private final MvpStub mvpStub;
	private PhoneNumberFormat phoneNumberFormat;

	public PaySendReceiptPresenter(
		PaySendReceiptFragment view,
		ToPhBuilder toPhBuilder,
		MvpStub mvpStub,
		PhoneNumberFormat phoneNumberFormat) {
		// The base class receives the fragment's activity, which must be an MvpActivity at
		// construction time or the cast fails.
		super((MvpActivity)view.getActivity());
		this.view = view;
		this.mvpStub = mvpStub;
		this.toPhBuilder = toPhBuilder;
		this.phoneNumberFormat = phoneNumberFormat;
	}

	void requestSMSReceipt(String reference, String customerPhone) {
		// customerPhone arrives unformatted, so only its raw characters are counted. A length
		// mismatch shows a message and sends nothing.
		if (customerPhone.length() != phoneNumberFormat.getPhoneLength()) {
			view.showSnackBar(R.string.reg_sms_wrong_phone_length);
			return;
		}

		view.showBusy();

		// Registers the subscription with the presenter so it is held together with its other
		// subscriptions.
		addCompositeDisposable(
			toPhBuilder.SendLinkReceiptSMS(mvpStub, reference, customerPhone)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(view::hideBusy)
				.subscribe(
					() -> {
						// Moves the fragment to SEND_DONE before the success message appears.
						view.rcptSendDone();
						view.showSnackBar(R.string.phone_rcpt_success);
					},
					throwable -> {
						onError(throwable);
						Log.e(TAG, "requestSMSReceipt: ", throwable);
					}));
	}

	void requestEmailReceipt(String reference, String customerEmail) {
		if (!Utils.isValidEmail(customerEmail)) {
			view.showSnackBar(R.string.email_rcpt_dialog_format_error);
			return;
		}

		view.showBusy();

		addCompositeDisposable(
			toPhBuilder.RequestEmailReceipt(mvpStub, reference, customerEmail)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(view::hideBusy)
				.subscribe(
					() -> {
						view.hideBusy();
						view.rcptSendDone();
						view.showSnackBar(R.string.email_rcpt_dialog_success);
					},
					throwable -> {
						onError(throwable);
						Log.e(TAG, "requestEmailReceipt: ", throwable);
					}));
	}

	/**
	 * There is no local check here. The returned link goes to rcptSendDone(String), which stores
	 * it so the fragment can draw it once the stage reaches QR_DONE.
	 */
	void requestQR(String reference) {
		view.showBusy();
		addCompositeDisposable(
			toPhBuilder
				.GetLinkReceipt(mvpStub, reference)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(rcpt -> view.hideBusy())
				.subscribe(
					blob -> view.rcptSendDone(blob.link),
					throwable -> {
						onError(throwable);
						Log.e(TAG, "requestQR: ", throwable);
					}));
	}

	@Override public void onError(Throwable throwable) {
		super.onError(throwable);
		// Makes sure the busy indicator closes on failure, because the completion and success
		// hooks that hide it run only on success.
		view.hideBusy();
	}

	@Override public void onHttpError(HttpException httpException) {
		switch (httpException.getCode()) {
		case HttpURLConnection.HTTP_BAD_REQUEST:
		case HttpURLConnection.HTTP_FORBIDDEN:
		case HttpURLConnection.HTTP_NOT_FOUND:
			// 400 / 403 / 404 are reported to the view as a receipt error
			view.rcptSendError();
			break;
		default:
			super.onHttpError(httpException);
		}
	}
}
