/*
 * Exposes HistoryActivityModule.provideEnterAmountFragment to Dagger as a
 * Factory<EnterAmountFragment>; get() and the static method both call it and null-check the
 * result, and create() hands back one shared factory object.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.EnterAmountFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvideEnterAmountFragmentFactory implements Factory<EnterAmountFragment> {
  @Override
  public EnterAmountFragment get() {
    return provideEnterAmountFragment();
  }

  public static HistoryActivityModule_ProvideEnterAmountFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnterAmountFragment provideEnterAmountFragment() {
    // The module method constructs a new EnterAmountFragment on each call, so each call here
    // yields a distinct object and the null check cannot fail.
    return Preconditions.checkNotNull(HistoryActivityModule.provideEnterAmountFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvideEnterAmountFragmentFactory INSTANCE = new HistoryActivityModule_ProvideEnterAmountFragmentFactory();
  }
}
