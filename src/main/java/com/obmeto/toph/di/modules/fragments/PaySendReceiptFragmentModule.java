/*
 * Binds the receipt-sending screen's presenter once per fragment scope. The presenter is built
 * from the fragment, a ToPhBuilder, an MvpStub and a PhoneNumberFormat.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptPresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.Module;
import dagger.Provides;

@Module
public class PaySendReceiptFragmentModule {
  @FragmentScope
  @Provides
  static public PaySendReceiptPresenter providePaySendReceiptPresenterInjector(PaySendReceiptFragment fragment, ToPhBuilder builder, MvpStub stub, PhoneNumberFormat format) {
    // The PhoneNumberFormat is passed to the presenter alongside the dependencies the other
    // payment presenters receive.
    return new PaySendReceiptPresenter(fragment, builder, stub, format);
  }
}
