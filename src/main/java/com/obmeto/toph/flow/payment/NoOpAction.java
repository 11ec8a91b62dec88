/*
 * Implements the RxJava Action interface with a run method that does nothing.
 */
package com.obmeto.toph.flow.payment;

import io.reactivex.functions.Action;

/**
 * NoOp
 */
public final class NoOpAction implements Action {
  public NoOpAction() {
  }

  @Override
  public final void run() {

  }
}
