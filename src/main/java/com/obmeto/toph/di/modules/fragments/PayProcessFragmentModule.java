/*
 * Binds the payment-processing screen's objects, each kept once per fragment scope: the terminal
 * SDK, a TerminalProxy over three card-scheme adapters, and the screen's presenter.
 * provideTerminalProxy receives the TerminalSdk made by provideTerminalSdk, so the MasterCard
 * adapter and any other user in the same scope share that one SDK object.
 */
package com.obmeto.toph.di.modules.fragments;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PayProcessPresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.reflex.McSdkReinitialize;
import com.obmeto.toph.terminals.TerminalAdapter;
import com.obmeto.toph.terminals.TerminalProxy;
import com.obmeto.toph.terminals.mastercard.MasterCardTerminalAdapter;
import com.obmeto.toph.terminals.mir.MirCardTerminalAdapter;
import com.obmeto.toph.terminals.visa.VisaTerminalAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

@Module
public class PayProcessFragmentModule {

  @FragmentScope
  @Provides
  static TerminalSdk provideTerminalSdk() {
    // The SDK is obtained from McSdkReinitialize.refitSdk rather than constructed here; the scope
    // keeps a single result per fragment scope.
    return McSdkReinitialize.refitSdk();
  }

  @FragmentScope
  @Provides
  static TerminalProxy provideTerminalProxy(TerminalSdk terminalSdk, MvpActivity activity, MvpStub stub, Context context, Gson gson) {
    // Only the MasterCard adapter receives the TerminalSdk and Gson, while the MIR and Visa
    // adapters get just the stub and context. Arrays.asList returns a fixed-size list, so trying
    // to add or remove adapters later throws UnsupportedOperationException.
    List<TerminalAdapter> adapters = Arrays.asList(
        new MasterCardTerminalAdapter(terminalSdk, stub, context, gson),
        new MirCardTerminalAdapter(stub, context),
        new VisaTerminalAdapter(stub, context)
    );
    // The adapter list is handed to the proxy in this order, together with the hosting activity.
    TerminalProxy terminalProxy = new TerminalProxy(adapters, activity);
    return terminalProxy;
  }

  @FragmentScope
  @Provides
  static public PayProcessPresenter providePayProcessPresenterInjector(PayProcessFragment fragment, ToPhBuilder builder, MvpStub stub) {
    return new PayProcessPresenter(fragment, builder, stub);
  }
}
