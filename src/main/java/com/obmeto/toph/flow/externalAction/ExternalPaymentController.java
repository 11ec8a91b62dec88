/*
 * Drives the card payment and card reversal screens of the external payment activity as a state
 * machine over the inherited step field. Fragments and presenters write flags into the
 * controller's key store, then call nextStep. nextStep reads those flags, picks the next
 * MvpFlowState, and either changes the stage shown by the shared process fragment or commits the
 * PIN or signature fragment. Final states hand the stored transaction or a result code back to the
 * activity through its external result callbacks. beginFlow places step at the first pay state;
 * nothing in this class moves step from a pay state into a void state.
 */
package com.obmeto.toph.flow.externalAction;

import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.kassa_api.entity.SharedEntities;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("ALL")
public class ExternalPaymentController extends FlowController {
  private static final String TAG = ExternalPaymentController.class.getName();

  private final ExternalPaymentActivity externalPaymentActivity;

  /**
   * As built by the factory, each Lazy caches its fragment after the first get(). Every later
   * withStage call therefore changes the same process fragment that was committed at card wait.
   */
  private final Lazy<PayProcessFragment> payProcessFragment;
  private final Lazy<PaySignatureFragment> paySignatureFragment;

  private final Lazy<PayPinFragment> payPinFragment;

  @Inject
  ExternalPaymentController(ExternalPaymentActivity externalPaymentActivity,
      MvpStub mvpStub,
      @Named("NewInstance") Lazy<PayProcessFragment> payProcessFragment,
      @Named("NewInstance") Lazy<PaySignatureFragment> paySignatureFragment,
      @Named("NewInstance") Lazy<PayPinFragment> payPinFragment) {
    super(externalPaymentActivity, mvpStub);
    this.externalPaymentActivity = externalPaymentActivity;
    this.payProcessFragment = payProcessFragment;
    this.paySignatureFragment = paySignatureFragment;

    this.payPinFragment = payPinFragment;
  }

  @Override
  public void beginFlow() {
    super.beginFlow();
    // Only sets the state; no fragment is committed until the first nextStep moves to card wait.
    step = MvpFlowState.FRAGMENT_PAY_AMOUNT;
    Log.d(TAG, "begin-flow: " + step.name());
  }

  @Override
  public void endFlow() {
    Log.d(TAG, "end-flow: " + step.name());
    // Reports whatever transaction is stored under the current-transaction key, whichever state
    // the flow ended in.
    externalPaymentActivity.externalPaymentResult(getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));
  }

  /**
   * Advances one state per call. A PIN payment, for example, goes from PAY_AMOUNT to CARD_WAIT
   * (fragment committed), then to CARD_OK when the read-state flag is true, then to HOST_WAIT.
   * When the host flag is true and the transaction is PENDING_PIN it moves to PIN_WAIT, and after
   * PIN entry to PAY_OK, where postProcess is invoked. Missing boolean flags read as false and
   * take the failure branch.
   */
  @Override
  public void nextStep() {
    Log.d(TAG, "next-step: " + step.name());
    switch (step) {
      case FRAGMENT_PAY_AMOUNT:
      // A check-app-code state also enters card wait, committing the process fragment with its
      // stage set.
      case FRAGMENT_PAY_CHECK_APP_CODE:
        step = MvpFlowState.FRAGMENT_PAY_CARD_WAIT;
        commitFragment(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
        break;
      case FRAGMENT_PAY_CARD_WAIT: {
        if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false)) {
          step = MvpFlowState.FRAGMENT_PAY_CARD_OK;
          // The fragment is already on screen, so only its stage changes.
          payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_OK);
        } else {
          if (hasKey(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART)) {
            // The restart flag is consumed, so a later failed read without a new flag goes to the
            // error state. Step stays at card wait so the read can be retried.
            deleteKey(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART);
            payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT_RESTART);
          } else {
            step = MvpFlowState.FRAGMENT_PAY_CARD_ERROR;
            // Timeout is checked only after the restart flag, so a read that timed out but also
            // requested a restart is retried rather than shown as a timeout.
            if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, false)) {
              payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_TIMEOUT);
            } else {
              payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
            }
          }
        }
        break;
      }
      case FRAGMENT_PAY_CARD_OK: {
        step = MvpFlowState.FRAGMENT_PAY_HOST_WAIT;
        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_WAIT);
        break;
      }
      case FRAGMENT_PAY_CARD_ERROR:
        // Resets to the first pay state before reporting, so a later nextStep would start card
        // wait again.
        step = MvpFlowState.FRAGMENT_PAY_AMOUNT;
        externalPaymentActivity.externalPaymentResult(getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));
        break;
      case FRAGMENT_PAY_HOST_WAIT: {
        if (getAsBoolean(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false)) {
          // A successful host reply may still need a PIN; the transaction status decides between
          // the PIN screen and the approved stage.
          if (getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION).status == DataEntities.TransactionStatus.PENDING_PIN) {
            step = MvpFlowState.FRAGMENT_PAY_PIN_WAIT;
            commitFragmentAnim(payPinFragment.get());
          } else {
            step = MvpFlowState.FRAGMENT_PAY_HOST_OK;
            payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_OK);
          }
        } else {
          step = MvpFlowState.FRAGMENT_PAY_HOST_ERROR;
          payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_ERR);
        }
        break;
      }
      case FRAGMENT_PAY_HOST_OK: {
        boolean needSignature = getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_NEED_SIGNATURE, false);
        DataEntities.Transaction transaction = getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
        // A signature is requested only when the flag is set and the host approved the
        // transaction; otherwise the result goes straight back.
        if (needSignature && transaction.status == DataEntities.TransactionStatus.APPROVED) {
          step = MvpFlowState.FRAGMENT_PAY_SIGN_WAIT;
          commitFragment(paySignatureFragment.get());
        } else {
          step = MvpFlowState.FRAGMENT_PAY_OK;
          externalPaymentActivity.externalPaymentResult(transaction);
        }
        break;
      }
      case FRAGMENT_PAY_HOST_ERROR:
        // Step stays at host error, so each further nextStep reports the stored result code again.
        externalPaymentActivity.externalPaymentErrorResult(getAsInteger(FlowControllerKeys.FCK_PAY_RESULT_CODE));
        break;
      case FRAGMENT_PAY_SIGN_WAIT:
        step = MvpFlowState.FRAGMENT_PAY_OK;
        externalPaymentActivity.externalPaymentResult(getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));
        break;
      case FRAGMENT_PAY_PIN_WAIT:
        step = MvpFlowState.FRAGMENT_PAY_OK;
        // Finishing the PIN step passes the transaction to the process fragment's presenter, with
        // true as the second argument, instead of reporting to the activity.
        payProcessFragment.get().payProcessPresenter.postProcess(getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION), true);
        break;
      case FRAGMENT_PAY_OK:
        externalPaymentActivity.externalPaymentResult(getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION));
        break;

      // The void path mirrors the pay path but has no restart handling and no PIN or signature
      // stages.
      case FRAGMENT_VOID_CARD_START:
      case FRAGMENT_VOID_CHECK_APP_CODE:
        step = MvpFlowState.FRAGMENT_VOID_CARD_WAIT;
        commitFragment(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
        break;
      case FRAGMENT_VOID_CARD_WAIT: {
        if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false)) {
          step = MvpFlowState.FRAGMENT_VOID_CARD_OK;
          payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_OK);
        } else {
          step = MvpFlowState.FRAGMENT_VOID_CARD_ERROR;
          if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, false)) {
            payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_TIMEOUT);
          } else {
            payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
          }
        }
        break;
      }
      case FRAGMENT_VOID_CARD_OK: {
        step = MvpFlowState.FRAGMENT_VOID_HOST_WAIT;
        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.VOID_WAIT);
        break;
      }
      case FRAGMENT_VOID_CARD_ERROR:
        // Resetting to the void start and recursing once re-enters card wait and recommits the
        // process fragment at CARD_WAIT, so a failed void read is retried at once.
        step = MvpFlowState.FRAGMENT_VOID_CARD_START;
        nextStep();
        break;
      case FRAGMENT_VOID_HOST_WAIT:
        if (getAsBoolean(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false)) {
          step = MvpFlowState.FRAGMENT_VOID_HOST_OK;
          // A reversal result is either the transaction with a null error, or a null transaction
          // with a ResultEntity carrying the stored result code.
          externalPaymentActivity.externalReversalResult(getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION), null);
        } else {
          step = MvpFlowState.FRAGMENT_VOID_HOST_ERROR;
          externalPaymentActivity.externalReversalResult(null, new ResultEntity<>(null, getAsInteger(FlowControllerKeys.FCK_PAY_RESULT_CODE).intValue()));
        }
        break;
      // Other states, including the void host OK and void host error states, leave step and the
      // screen unchanged.
      default:
        break;
    }
  }

  /**
   * Handles back navigation by state. One group reports cancellation to the activity, one group
   * ignores back, two states return to the pay or void card-wait state and reset the fragment
   * stage, and all other states fall back to the superclass.
   */
  @Override
  public void prevStep() {
    // Cases are MvpFlowState ordinals.
    switch (step.ordinal()) {
      // Because these cases match raw ordinals, adding or reordering MvpFlowState constants
      // changes which states reach each branch.
      case 24:
      case 43:
        // Reports the CANCELED code's value to the activity as an error result; step is not
        // changed.
        externalPaymentActivity.externalPaymentErrorResult(SharedEntities.ResultCode.CANCELED.getValue());
        break;
      case 25:
      case 28:
      case 29:
      case 33:
      case 44:
      case 47:
      case 48:
        // Back is ignored in these states.
        break;
      case 26:
        step = MvpFlowState.FRAGMENT_PAY_CARD_WAIT;
        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT);
        break;
      case 45:
        step = MvpFlowState.FRAGMENT_VOID_CARD_WAIT;
        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT);
        break;
      default:
        super.prevStep();
    }
  }
}
