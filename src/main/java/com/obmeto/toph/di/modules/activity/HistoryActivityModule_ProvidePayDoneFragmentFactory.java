/*
 * Provides PayDoneFragment through Dagger's Factory interface by calling
 * HistoryActivityModule.providePayDoneFragment and null-checking the result; the factory object
 * itself is a lazily created singleton.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayDoneFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvidePayDoneFragmentFactory implements Factory<PayDoneFragment> {
  @Override
  public PayDoneFragment get() {
    return providePayDoneFragment();
  }

  public static HistoryActivityModule_ProvidePayDoneFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayDoneFragment providePayDoneFragment() {
    // The module constructs a new PayDoneFragment per call, so repeated get() calls on this
    // factory give different fragments.
    return Preconditions.checkNotNull(HistoryActivityModule.providePayDoneFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvidePayDoneFragmentFactory INSTANCE = new HistoryActivityModule_ProvidePayDoneFragmentFactory();
  }
}
