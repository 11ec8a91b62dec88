/*
 * Binds the signature screen's presenter once per fragment scope, building it from the fragment, a
 * ToPhBuilder and an MvpStub.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaySignaturePresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.Module;
import dagger.Provides;

@Module
public class PaySignatureFragmentModule {
  @FragmentScope
  @Provides
  static public PaySignaturePresenter providePaySignaturePresenterInjector(PaySignatureFragment fragment, ToPhBuilder builder, MvpStub stub) {
    return new PaySignaturePresenter(fragment, builder, stub);
  }
}
