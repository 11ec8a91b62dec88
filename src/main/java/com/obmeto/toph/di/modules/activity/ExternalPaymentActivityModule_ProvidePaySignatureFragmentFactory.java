/*
 * Adapts ExternalPaymentActivityModule.providePaySignatureFragment to Dagger's Factory interface
 * for PaySignatureFragment; get() forwards to the static provider method, which in turn calls the
 * module.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PaySignatureFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory implements Factory<PaySignatureFragment> {
  @Override
  public PaySignatureFragment get() {
    return providePaySignatureFragment();
  }

  public static ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaySignatureFragment providePaySignatureFragment() {
    // A null from the module method surfaces here as a NullPointerException carrying this message,
    // rather than as a null handed to a dependent.
    return Preconditions.checkNotNull(ExternalPaymentActivityModule.providePaySignatureFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * One shared factory object is enough because the factory keeps no fields of its own.
     */
    private static final ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory INSTANCE = new ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory();
  }
}
