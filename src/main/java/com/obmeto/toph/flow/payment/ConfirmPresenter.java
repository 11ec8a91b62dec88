package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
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
import com.obmeto.toph.api.ReceiptLinkSubscriber;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.SecureValueStore;

import app.flow.callbacks.EndIconClickListener;
import app.ui.BaseFragment;
import app.update.ClickHandler;
import dagger.android.support.AndroidSupportInjection;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import launcher.ClickDispatcher;

import ru.melrano.taponphone.R;

/**
 * Receipt delivery screen of the payment, history and batch flows: the SMS, email or QR request,
 * then the matching done state. Stages count from 1: SMS 1, email 2, QR 3, sent 4, QR shown 5.
 * The send button goes through ClickHandler kind 4, the end icon through EndIconClickListener and
 * the next button through ClickDispatcher.
 */
public class ConfirmPresenter extends BaseFragment {

    public static final String TAG = ConfirmPresenter.class.getName();

    public ReceiptPresenter receiptPresenter;
    public SecureValueStore phoneFormatter;
    public ActivityWithNavigation navigation;

    public int stage;
    public ConfirmViews views;
    public InputViews inputViews;

    /**
     * Closes the keyboard once a send request was made.
     */
    public final Router router = () -> mvpActivity.hideKeyboard();

    /**
     * The next button hands on to the flow's next step.
     */
    public final CloseListener listener = () -> delegate.nextStep();

    public interface Router {
        void dismiss();
    }

    public interface CloseListener {
        void onClose();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holders read the stage and the current transaction, so both must be set by now.
        View root = inflater.inflate(R.layout.fragment_pay_send_receipt, container, false);
        views = new ConfirmViews(root);
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        applyStage();
    }

    /**
     * The stage is shown at once when the screen is visible, otherwise on the next start.
     */
    public final void setStage(int stage) {
        this.stage = stage;
        if (isVisible()) {
            applyStage();
        }
    }

    /**
     * SMS and email move to the sent stage, QR to the QR stage.
     */
    public final void onReceiptSent() {
        switch (stage) {
            case 1:
            case 2:
                setStage(4);
                break;
            case 3:
                setStage(5);
                break;
            default:
                Log.w(TAG, "onReceiptSent: unexpected stage: " + stage);
        }
    }

    public final void clearReceiptInput() {
        views.input.setText("");
    }

    public final void applyStage() {
        switch (stage) {
            case 1:
                views.toggleButtons(true);
                inputViews.resetStage();
                views.input.setInputType(InputType.TYPE_CLASS_PHONE);
                views.inputLayout.setHint(getString(R.string.customer_phone));
                views.applyWindowConfig(R.string.rcpt_send_by_sms);
                break;
            case 2:
                views.toggleButtons(true);
                views.input.setText("");
                views.input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                views.inputLayout.setHint(getString(R.string.customer_email));
                views.applyWindowConfig(R.string.rcpt_send_by_email);
                break;
            case 3:
                // The link comes back through onReceiptSent, which moves on to the QR stage.
                views.requestQr();
                views.applyWindowConfig(R.string.rcpt_qr);
                break;
            case 4:
                views.sendDone();
                break;
            case 5:
                views.qrDone();
                break;
            default:
                Log.w(TAG, "applyStage: unexpected stage: " + stage);
        }
    }

    /**
     * Views of the send layout and the QR layout.
     */
    public final class ConfirmViews {
        public final ConfirmPresenter presenter = ConfirmPresenter.this;
        public final DataEntities.Transaction transaction;
        public final TextInputLayout inputLayout;
        public final TextInputLayout textLayout;
        public final TextInputEditText input;
        public final TextView qrText;
        public final MaterialButton sendButton;
        public final MaterialButton nextButton;
        public final ConstraintLayout laySend;
        public final ConstraintLayout layQr;
        public final ImageView qrImage;
        public final WindowConfig windowConfig = new WindowConfig();
        public String qrCode = "";

        public ConfirmViews(View root) {
            inputLayout = root.findViewById(R.id.tiLayout);
            textLayout = root.findViewById(R.id.textLayout);
            input = root.findViewById(R.id.tiEditText);
            qrText = root.findViewById(R.id.qrText);
            sendButton = root.findViewById(R.id.btSendReceipt);
            nextButton = root.findViewById(R.id.btNextPayment);
            laySend = root.findViewById(R.id.laySend);
            layQr = root.findViewById(R.id.layQr);
            qrImage = root.findViewById(R.id.ivQr);
            inputViews = new InputViews(input);
            transaction = delegate.getCurrentTransaction();

            // Only the QR stage hides the send button; the others show the phone or email input.
            if (stage == 3) {
                textLayout.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.INVISIBLE);
                sendButton.setEnabled(false);
            } else {
                inputLayout.setVisibility(View.VISIBLE);
            }
            inputLayout.setEndIconOnClickListener(new EndIconClickListener(inputViews, 6));
            sendButton.setOnClickListener(new ClickHandler(this, 4));
            nextButton.setOnClickListener(new ClickDispatcher(this, 3));

            windowConfig.setToolbarMode(ToolbarMode.HOME_MOVES_BACK)
                    .setToolbarBackgroundColorRes(R.color.white_opaque)
                    .setToolbarTitleColorRes(R.color.text_black);
            // An approved payment offers the next payment, a cancelled one goes back.
            if (transaction != null && transaction.status == DataEntities.TransactionStatus.CANCELED) {
                windowConfig.setStatusbarColorRes(R.color.colorBlueDark);
                nextButton.setText(R.string.cancel_back);
            } else {
                windowConfig.setStatusbarColorRes(R.color.colorPrimaryDark);
                nextButton.setText(R.string.pay_next_pay_button);
            }
        }

        public final void applyWindowConfig(int titleRes) {
            windowConfig.setToolbarTitleRes(titleRes);
            navigation.configureWindow(windowConfig);
            navigation.showKeyboard(input);
        }

        /**
         * The link request uses the receipt presenter's client and session, and its errors go to
         * ReceiptPresenter.onQrReceiptError.
         */
        public final void requestQr() {
            ReceiptPresenter presenter = receiptPresenter;
            unbindPresenter();
            presenter.addSubscription(Single.create(new ReceiptLinkSubscriber(presenter.toPhBuilder, presenter.mvpStub,
                            transaction.reference))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(link -> {
                        bindPresenter();
                        qrCode = ((DataEntities.ReceiptLink) link).link;
                        onReceiptSent();
                    }, t -> ReceiptPresenter.onQrReceiptError(presenter, (Throwable) t)));
        }

        /**
         * Locks the input, shows a grey check mark and swaps the send button for the next button.
         */
        public final void sendDone() {
            input.setEnabled(false);
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
            inputLayout.setEndIconDrawable(R.drawable.ic_check);
            inputLayout.setEndIconTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.default_gray_icon, requireActivity().getTheme())));
            inputLayout.setEndIconTintMode(PorterDuff.Mode.SRC_ATOP);
            toggleButtons(false);
        }

        public final void qrDone() {
            QRGEncoder encoder = new QRGEncoder(qrCode, null, "TEXT_TYPE",
                    getResources().getDimensionPixelSize(R.dimen.qr_image_size));
            try {
                qrImage.setImageBitmap(encoder.encodeAsBitmap());
            } catch (WriterException e) {
                Log.w(TAG, "qrDone: QR encoding failed", e);
            }
            toggleButtons(false);
        }

        /**
         * true shows the send button, false the next button.
         */
        public final void toggleButtons(boolean sendMode) {
            nextButton.setVisibility(sendMode ? View.INVISIBLE : View.VISIBLE);
            sendButton.setVisibility(sendMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The receipt input as the end icon sees it.
     */
    public final class InputViews {
        public final ConfirmPresenter outer = ConfirmPresenter.this;
        public final TextInputEditText input;

        public InputViews(TextInputEditText input) {
            this.input = input;
        }

        /**
         * Puts back the mandatory phone prefix, with the cursor after it.
         */
        public final void resetStage() {
            String prefix = phoneFormatter.getPrefix();
            input.setText(prefix);
            input.setSelection(prefix.length());
        }
    }
}
