/*
 * A single RxJava Action whose behavior depends on kind, and each kind casts the target to a
 * different type. Kind 0 clears an amount presenter's pending flag and goes back. Kind 1 resets
 * the wait bar and starts a 30-second card-read timer. Kind 2 marks a receipt as sent and shows a
 * snackbar. Kind 3 drops a signature screen's subscriptions and goes back. Kind 4 rebinds the SMS
 * verification presenter. Any other kind wipes the terminal activation.
 */
package com.obmeto.toph.flow.payment;

import io.reactivex.functions.Action;

import registration.SmsVerificationFragment;
import app.util2.ActivationManager;
import app.ui.BaseFragment;

import ru.melrano.taponphone.R;

public final class PaymentAction implements Action {

    public final int kind;

    public final Object target;

    public PaymentAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj;
            // A kind paired with the wrong target type fails with ClassCastException, and an
            // unknown kind falls through to the wipe branch.
            switch (this.kind) {
                case 0: {
                    obj = target;

                    Boolean pending = false;

                    EnterAmountPresenter presenter = (EnterAmountPresenter) obj;
                    presenter.pending = pending;
                    BaseFragment view = presenter.view;

                    view.delegate.onBack();


                    return;
                }
                case 1: {
                    PaymentProcessFragment processFg = (PaymentProcessFragment) target;
                    PaymentTransactionPresenter presenter = processFg.paymentFlow;
                    long amount = processFg.amount;

                    // The bar maximum and the timer length are both 30000 ms, matching the
                    // constant CardReadTimer uses to compute progress.
                    presenter.view.views.waitProgress.setMax(30000);
                    presenter.view.views.waitProgress.setProgress(0);
                    presenter.timer = new CardReadTimer(presenter, 30000, amount);
                    presenter.timer.start();
                    return;
                }

                case 2: {
                    ConfirmPresenter presenter = ((ReceiptPresenter) target).fragment;
                    presenter.onReceiptSent();

                    presenter.showSnackbar(R.string.phone_rcpt_success);
                    return;
                }

                case 3: {
                    obj = target;

                    SignatureFragment fragment = (SignatureFragment) obj;
                    // Subscriptions are cleared before navigating back, so pending work tied to
                    // the signature screen is dropped first.
                    fragment.presenter4.clearSubscriptions();

                    fragment.delegate.onBack();

                    return;
                }

                case 4: {
                    obj = target;

                    SmsVerificationFragment act1 = (SmsVerificationFragment) obj;
                    act1.bindPresenter();


                    return;
                }
                default: {
                    obj = target;

                    ActivationManager terminal = (ActivationManager) obj;
                    terminal.wipe();
                    return;
                }

            }

        }
}
