/*
 * Consumer used by receipt requests. Kind 0 treats the value as a success and rebinds the confirm
 * screen's presenter. Every other kind casts the value to Throwable and passes it to
 * ReceiptPresenter.onSmsReceiptError.
 */
package com.obmeto.toph.flow.payment;

import io.reactivex.functions.Consumer;

public final class ReceiptConsumer implements Consumer {
    public final int kind;
    public final ReceiptPresenter receiver;

    public ReceiptConsumer(ReceiptPresenter receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                // the receipt link was received
                receiver.fragment.bindPresenter();
                return;
            default:
                // The cast fails with ClassCastException if a non-Throwable value reaches a
                // non-zero kind.
                ReceiptPresenter.onSmsReceiptError(receiver, (Throwable) value);
                return;
        }
    }
}
