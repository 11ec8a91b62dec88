/*
 * Supplies a TerminalProxy by resolving the TerminalSdk, hosting MvpActivity, MvpStub, Context and
 * Gson, then calling PayProcessFragmentModule.provideTerminalProxy. That module method turns these
 * into the card-scheme adapters wrapped by the proxy. The providers are stored at construction and
 * read only in get. A null proxy from the module is rejected with a NullPointerException.
 */
package com.obmeto.toph.di.modules.fragments;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.terminals.TerminalProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayProcessFragmentModule_ProvideTerminalProxyFactory
    implements Factory<TerminalProxy> {
  /**
   * The SDK provider is what links this proxy to the SDK instance from the module's
   * provideTerminalSdk binding.
   */
  private final Provider<TerminalSdk> terminalSdkProvider;

  private final Provider<MvpActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public PayProcessFragmentModule_ProvideTerminalProxyFactory(
      Provider<TerminalSdk> terminalSdkProvider,
      Provider<MvpActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.terminalSdkProvider = terminalSdkProvider;
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves all five providers at request time. Each call to get builds a new proxy through the
   * module method, unless the binding is cached elsewhere in the graph.
   */
  @Override
  public TerminalProxy get() {
    return provideTerminalProxy(
        terminalSdkProvider.get(),
        activityProvider.get(),
        mvpStubProvider.get(),
        contextProvider.get(),
        gsonProvider.get());
  }

  /**
   * Only wraps the five providers in a new factory; none of them is resolved here.
   */
  public static PayProcessFragmentModule_ProvideTerminalProxyFactory create(
      Provider<TerminalSdk> terminalSdkProvider,
      Provider<MvpActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new PayProcessFragmentModule_ProvideTerminalProxyFactory(
        terminalSdkProvider, activityProvider, mvpStubProvider, contextProvider, gsonProvider);
  }

  /**
   * Can be called with already-resolved objects, which bypasses the providers but keeps the
   * non-null guarantee.
   */
  public static TerminalProxy provideTerminalProxy(
      TerminalSdk terminalSdk,
      MvpActivity activity,
      MvpStub stub,
      Context context,
      Gson gson) {
    // Fails with this message when the module method returns null, so injection sites never
    // receive a null proxy.
    return Preconditions.checkNotNull(
        PayProcessFragmentModule.provideTerminalProxy(
            terminalSdk, activity, stub, context, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
