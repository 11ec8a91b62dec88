/*
 * Supplies a PaySendReceiptPresenter by resolving four dependencies from their providers and
 * passing them to PaySendReceiptFragmentModule.providePaySendReceiptPresenterInjector. The
 * dependencies are the fragment, a ToPhBuilder, an MvpStub and a PhoneNumberFormat. Providers are
 * stored at construction and only read when a presenter is requested. A null presenter from the
 * module is rejected with a NullPointerException.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptPresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory
    implements Factory<PaySendReceiptPresenter> {
  private final Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  /**
   * The phone number formatter is the one dependency this presenter factory takes beyond the
   * fragment, builder and stub.
   */
  private final Provider<PhoneNumberFormat> phoneNumberFormatProvider;

  /**
   * Only stores the providers; none is resolved here, so the factory can be built before the
   * fragment exists.
   */
  public PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory(
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider) {
    this.paySendReceiptFragmentProvider = paySendReceiptFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.phoneNumberFormatProvider = phoneNumberFormatProvider;
  }

  /**
   * Reads each provider once per request and passes the values in the module method's order:
   * fragment, builder, stub, format.
   */
  @Override
  public PaySendReceiptPresenter get() {
    return providePaySendReceiptPresenterInjector(
        paySendReceiptFragmentProvider.get(),
        toPhBuilderProvider.get(),
        mvpStubProvider.get(),
        phoneNumberFormatProvider.get());
  }

  /**
   * Static entry that wraps the four providers in a new factory, without validation or caching.
   */
  public static PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory create(
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider) {
    return new PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory(
        paySendReceiptFragmentProvider,
        toPhBuilderProvider,
        mvpStubProvider,
        phoneNumberFormatProvider);
  }

  public static PaySendReceiptPresenter providePaySendReceiptPresenterInjector(
      PaySendReceiptFragment fragment,
      ToPhBuilder builder,
      MvpStub stub,
      PhoneNumberFormat format) {
    // A module method that returns null fails here with this message, so injection sites always
    // receive a presenter.
    return Preconditions.checkNotNull(
        PaySendReceiptFragmentModule.providePaySendReceiptPresenterInjector(fragment, builder, stub, format),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
