/*
 * Shows the outcome of a finished transaction: amount, merchant name and address, a status line, a
 * description, up to two action buttons and two tinted animated drawables. onCreateView creates
 * the view holder. onStart and setStage both reach refreshTransaction, which takes the delegate's
 * current transaction and calls showResult. showResult picks one of three layouts by transaction
 * status and failure texts by stage number. It takes the description from a host error resource or
 * a response-code message table. It also writes the repeat-requested flag into the delegate,
 * resets the shared TophApp.TRXTYPE after failures and pushes a toolbar config to navigation.
 */
package com.obmeto.toph.flow.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.flow.callbacks.EndIconClickListener;
import app.flow.callbacks.FlowKey;
import app.flow.callbacks.ViewClickListener;
import dagger.android.support.AndroidSupportInjection;
import mapping.PaymentTypeMapper;
import app.update.ClickHandler;
import launcher.ClickDispatcher;
import ui.menu.MenuIconAlpha;
import app.ui.BaseFragment;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.utils.AppUtils;

import java.util.HashMap;

import ru.melrano.taponphone.R;

/**
 * Отображение результата оплаты
 */
public class PayDoneFragment extends BaseFragment {
  public ActivityWithNavigation navigation;
  /** Трансакция для результата */
  public DataEntities.Transaction transaction;
  /**
   * Stage number, counted from 1 when set through withStage. It stays 0 until set.
   */
  public int stage;
  public PayDoneViews viewHolder;

  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  @Override public final void onStart() {
    super.onStart();
    refreshTransaction();
  }

  /**
   * Copies the delegate's transaction only while the field is still null, so a transaction already
   * held is kept. Any exception from showResult is discarded and leaves the views as they were,
   * including the one raised when viewHolder does not exist yet.
   */
  public final void refreshTransaction() {
    try {
      if (transaction == null && delegate != null) {
        if (delegate.getCurrentTransaction() != null) {
          transaction = delegate.getCurrentTransaction();
        }
      }
      viewHolder.showResult();
    } catch (Exception ignored) {
    }
  }

  public final void setStage(int stage) {
    this.stage = stage;
    // Before the fragment is resumed the stage is only stored, and the refresh in onStart then
    // uses it.
    if (isResumed()) refreshTransaction();
  }

  /**
   * Result stages as the flow controllers name them; stage numbers count from 1 in this order.
   */
  public enum DoneStage {
    PAYMENT, VOID, REFUND
  }

  public final PayDoneFragment withStage(DoneStage stage) {
    // ordinal()+1 maps PAYMENT to 1, VOID to 2 and REFUND to 3. The method returns this so calls
    // can be chained.
    setStage(stage.ordinal() + 1);
    return this;
  }


  @SuppressLint("InflateParams") @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.fragment_pay_done, null);
    viewHolder = new PayDoneViews(result);
    return result;
  }

  public final class PayDoneViews {
    public final PayDoneFragment outer = PayDoneFragment.this;
    /** Полупрозрачный фон а-ля фигура блока результата платежа */
    public final ImageView upperBackground;
    /** Лого с галочкой плюс анимация */
    public final ImageView resultIcon;
    /** Текст суммы платежа */
    public final TextView amountText;
    /** Отображение названия и адреса мерчанта */
    public final TextView merchantText;
    /** Дополнительное описание статуса (Успешно/Отказано/Не удалось) */
    public final TextView statusText;
    /** Кнопка "Вернуться в начало" */
    public final Button backToMainButton;
    /** Кнопка "Получить чек" / в случае ошибки - повтор платежа или возврат в начало */
    public final Button receiptButton;
    /** В случае ошибки текст который принес бэк */
    public final TextView descriptionText;

    public PayDoneViews(View v) {
      upperBackground = v.findViewById(R.id.icPayUpperColoredBack);
      resultIcon = v.findViewById(R.id.icPayResultCheck);
      amountText = v.findViewById(R.id.tvTrxnAmount);
      merchantText = v.findViewById(R.id.tvMerchantName);
      statusText = v.findViewById(R.id.tvTrxnStatus);
      backToMainButton = v.findViewById(R.id.btBackToMain);
      receiptButton = v.findViewById(R.id.btGetReceipt);
      descriptionText = v.findViewById(R.id.tvDesc);
      // Replaces transaction with the delegate's current one each time the views are built, unlike
      // refreshTransaction, which only fills a null field.
      if (delegate != null) {
        transaction = delegate.getCurrentTransaction();
      }
    }

    /**
     * Three branches: APPROVED, then DECLINED/FAILED/CANCELED, then every other status such as
     * PROCESSING. It needs a non-null transaction, navigation and delegate.activationManager.terminalDetails. Both
     * drawables must be AnimatedVectorDrawable or the casts throw.
     */
    public final void showResult() {
      // This cast comes before the status check, so a background drawable that is not animated
      // throws in every branch.
      final AnimatedVectorDrawable upperBackgroundDrawable =
          (AnimatedVectorDrawable) upperBackground.getDrawable();
      MenuIconAlpha config = new MenuIconAlpha();
      // fifthIndex is 5 for every status. fourthIndex is set only in the two failure branches, so
      // APPROVED keeps the MenuIconAlpha default.
      config.fifthIndex = 5;

      final int resultColor;
      if (transaction.status == DataEntities.TransactionStatus.APPROVED) {
        // SUCCESS
        resultColor = getResources().getColor(R.color.colorPrimary, null);
        upperBackgroundDrawable.setTint(resultColor);
        resultIcon.setImageResource(R.drawable.ic_result_check);
        receiptButton.setVisibility(View.VISIBLE);
        backToMainButton.setVisibility(View.VISIBLE);
        backToMainButton.setText(R.string.pay_next_pay_button);
        // An approved result shows both buttons, and the back button gets the next-payment label.
        backToMainButton.setOnClickListener(
            new ViewClickListener(this, 2));
        receiptButton.setOnClickListener(
            new EndIconClickListener(this, 4));
        descriptionText.setText(R.string.pay_success_desc);
        statusText.setText(R.string.pay_result_success);
      } else if (transaction.status == DataEntities.TransactionStatus.DECLINED ||
                 transaction.status == DataEntities.TransactionStatus.FAILED ||
                 transaction.status == DataEntities.TransactionStatus.CANCELED) {
        // DECLINED
        resultColor = getResources().getColor(R.color.colorError, null);
        upperBackgroundDrawable.setTint(resultColor);
        resultIcon.setImageResource(R.drawable.ic_result_error);
        receiptButton.setVisibility(View.VISIBLE);
        backToMainButton.setVisibility(View.GONE);
        // For these failures only the receipt button remains, with a ClickDispatcher handler and a
        // label chosen by stage below.
        receiptButton.setOnClickListener(new ClickDispatcher(this, 2));
        config.fourthIndex = R.color.colorErrorDark;

        // Loaded on every call. It is looked up by response code and falls back to its "default"
        // entry.
        HashMap trxnInfo = AppUtils.loadResponseMessages(requireContext());
        String errorMessage;

        // The case comes from PaymentTypeMapper.ordinal(stage). A value other than 0, 1 or 2
        // leaves the status text, button label and repeat flag unchanged.
        switch (PaymentTypeMapper.ordinal(stage)) {
          case 0 :
            statusText.setText(R.string.pay_result_fail);
            receiptButton.setText(R.string.pay_repeat_payment);
            // Only this case marks a repeat as requested, pairing it with the repeat-payment
            // label.
            delegate.putBoolean(FlowKey.FCK_PAY_REPEAT_REQUESTED, true);
            break;
          case 1 : {
            // TRXTYPE is read here, before this branch resets it to 0 below.
            if (TophApp.TRXTYPE == 30 || TophApp.TRXTYPE == 31) {
              statusText.setText(R.string.vozvrat_result_fail);
            } else {
              statusText.setText(R.string.refund_result_fail);
            }
            receiptButton.setText(R.string.pay_go_to_main);
            delegate.putBoolean(FlowKey.FCK_PAY_REPEAT_REQUESTED, false);
            break;
          }
          case 2 : {
            statusText.setText(R.string.vozvrat_result_fail);
            receiptButton.setText(R.string.pay_go_to_main);
            delegate.putBoolean(FlowKey.FCK_PAY_REPEAT_REQUESTED, false);
          }
        }

        // A host processing error, stored as a string resource id, takes precedence over the
        // response-code lookup.
        if (delegate.hasValue(FlowKey.FCK_PAY_HOST_PROCESS_ERROR)) {
          errorMessage = getString(delegate.getInteger(FlowKey.FCK_PAY_HOST_PROCESS_ERROR));
        } else {
          errorMessage = (String) trxnInfo.get(transaction.responseCode);
        }
        // A null or empty message, for example for a response code absent from the table, falls
        // back to the table's default entry.
        descriptionText.setText(errorMessage == null || errorMessage.isEmpty() ?
            (String) trxnInfo.get("default") : errorMessage);

        // Cleared after the case 1 read above, so the next result shown starts from 0.
        TophApp.TRXTYPE = 0;
      } else {
        // прочие статусы
        statusText.setText(R.string.pay_result_fail);
        resultColor = getResources().getColor(R.color.colorError, null);
        upperBackgroundDrawable.setTint(resultColor);
        resultIcon.setImageResource(R.drawable.ic_result_error);
        delegate.putBoolean(FlowKey.FCK_PAY_REPEAT_REQUESTED, false);
        backToMainButton.setVisibility(View.GONE);
        // Both buttons start hidden in this branch. The receipt button comes back only when a
        // status other than PROCESSING has a message.
        receiptButton.setVisibility(View.GONE);
        receiptButton.setText(R.string.pay_go_to_main);
        // The label and handler are set even while the button is hidden, so the re-show below
        // needs nothing more.
        receiptButton.setOnClickListener(new ClickHandler(this, 2));
        config.fourthIndex = R.color.colorErrorDark;

        HashMap trxnInfo = AppUtils.loadResponseMessages(requireContext());
        getString(R.string.server_error);
        String errorMessage;
        if (delegate.hasValue(FlowKey.FCK_PAY_HOST_PROCESS_ERROR)) {
          errorMessage = getString(delegate.getInteger(FlowKey.FCK_PAY_HOST_PROCESS_ERROR));
        } else {
          errorMessage = (String) trxnInfo.get(transaction.responseCode);
        }

        // With a message, PROCESSING appends a newline and the host-response text and keeps the
        // buttons hidden, while any other status shows the go-to-main button. Without a message,
        // the default entry is shown and no button appears.
        if (errorMessage != null && !errorMessage.isEmpty()) {
          if (transaction.status == DataEntities.TransactionStatus.PROCESSING) {
            errorMessage += "\n" + getString(R.string.host_response_default);
          } else receiptButton.setVisibility(View.VISIBLE);
        } else {
          errorMessage = (String) trxnInfo.get("default");
        }
        descriptionText.setText(errorMessage);

        TophApp.TRXTYPE = 0;
      }
      // Every branch ends here for the amount, toolbar, merchant line and animations.
      long amount = transaction.amount;
      String description = AppUtils.formatAmount(transaction.currency, amount);
      amountText.setText(description);

      navigation.configToolbar(config);
      navigation.updateToolbar();
      // terminalDetails must be non-null. A null merchantInfo leaves the merchant line empty.
      DataEntities.MerchantInfo merchantInfo = delegate.activationManager.terminalDetails.merchantInfo;
      String merchantName = "";
      if (merchantInfo != null) {
        // Brand and address are joined by a newline: brand "Cafe" and address "Main St 1" give
        // "Cafe\nMain St 1". With no brand, the text begins with the newline.
        merchantName = merchantInfo.brandName != null ? merchantInfo.brandName : "";
        merchantName +=
            (merchantInfo.address != null) ? "\n" + merchantInfo.address : "";
      }
      merchantText.setText(merchantName);
      // Read after the branch's setImageResource, so this is the icon chosen above. That icon must
      // also be animated or the cast throws.
      final AnimatedVectorDrawable resultIconDrawable = (AnimatedVectorDrawable) resultIcon.getDrawable();
      // A running animation is not restarted. The VisibilityAnimationCallback, built with this
      // holder, is registered after the start call.
      if (!upperBackgroundDrawable.isRunning()) upperBackgroundDrawable.start();
      upperBackgroundDrawable.registerAnimationCallback(
          new VisibilityAnimationCallback(this));
      if (!resultIconDrawable.isRunning()) resultIconDrawable.start();
    }
  }
}
