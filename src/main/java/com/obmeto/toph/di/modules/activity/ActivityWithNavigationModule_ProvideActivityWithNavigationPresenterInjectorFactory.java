/*
 * Factory that supplies ActivityWithNavigationPresenter objects to the dependency graph. create()
 * stores three providers, and get() pulls the activity, the MvpStub and the ActivationManager from
 * them in that order. It then passes them to the static proxy, which calls
 * ActivityWithNavigationModule's provider method and rejects a null result. The factory caches
 * nothing, so each get() builds a new presenter, and any reuse per activity has to come from
 * outside this class.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory implements Factory<ActivityWithNavigationPresenter> {
  /**
   * The providers are resolved at each get() call, not when the factory is constructed, so their
   * values reflect the graph at request time.
   */
  private final Provider<ActivityWithNavigation> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  public ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory(
      Provider<ActivityWithNavigation> activityProvider, Provider<MvpStub> mvpStubProvider,
      Provider<ActivationManager> activationManagerProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.activationManagerProvider = activationManagerProvider;
  }

  @Override
  public ActivityWithNavigationPresenter get() {
    return
        provideActivityWithNavigationPresenterInjector(
            activityProvider.get(), mvpStubProvider.get(), activationManagerProvider.get());
  }

  /**
   * Static entry point that wires the three providers; it does no work beyond calling the
   * constructor.
   */
  public static ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory create(
      Provider<ActivityWithNavigation> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<ActivationManager> activationManagerProvider) {
    return
        new ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory(
            activityProvider, mvpStubProvider, activationManagerProvider);
  }

  /** Proxies {@link ActivityWithNavigationModule#provideActivityWithNavigationPresenterInjector(ActivityWithNavigation, MvpStub, ActivationManager)}. */
  public static ActivityWithNavigationPresenter provideActivityWithNavigationPresenterInjector(
      ActivityWithNavigation activity, MvpStub stub, ActivationManager manager) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, because the binding is not marked @Nullable.
    return
        Preconditions.checkNotNull(
            ActivityWithNavigationModule.provideActivityWithNavigationPresenterInjector(activity, stub, manager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
