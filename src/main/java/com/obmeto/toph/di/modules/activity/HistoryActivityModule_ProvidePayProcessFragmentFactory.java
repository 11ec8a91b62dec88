/*
 * Dagger factory that returns the PayProcessFragment made by the static HistoryActivityModule
 * method. It holds no state, so a single shared instance serves every caller.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayProcessFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvidePayProcessFragmentFactory implements Factory<PayProcessFragment> {
  @Override
  public PayProcessFragment get() {
    return providePayProcessFragment();
  }

  public static HistoryActivityModule_ProvidePayProcessFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayProcessFragment providePayProcessFragment() {
    // If the module method returns null, this throws a NullPointerException with the message shown
    // instead of passing null on to the injection site.
    return Preconditions.checkNotNull(HistoryActivityModule.providePayProcessFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class creates the single factory on first use of create, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvidePayProcessFragmentFactory INSTANCE = new HistoryActivityModule_ProvidePayProcessFragmentFactory();
  }
}
