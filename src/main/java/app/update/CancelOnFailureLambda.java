/*
 * Wraps a future as a one-argument callback: invoke ignores its argument, cancels completer with
 * false and returns Unit, so any call, whatever its value, cancels the future.
 */
package app.update;

import common.Unit;

import functions.DialogCallback;

import futures.CallbackFuture;

import operations.ListenableFuture;

import runtime.LambdaBase;

public final class CancelOnFailureLambda extends LambdaBase implements DialogCallback {
    public final CallbackFuture completer;

    public CancelOnFailureLambda(ListenableFuture callbackFuture) {
        super(1);
        this.completer = callbackFuture;
    }

    @Override
    public final Object invoke(Object obj) {
        this.completer.cancel(false);
        return Unit.INSTANCE;
    }
}
