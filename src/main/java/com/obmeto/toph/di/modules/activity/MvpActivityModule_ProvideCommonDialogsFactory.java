/*
 * Dagger factory for CommonDialogs. It keeps a provider of the MvpActivity, resolves it on each
 * get, and passes it to MvpActivityModule. If the module returns null, it fails with a
 * NullPointerException.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpActivityModule_ProvideCommonDialogsFactory implements Factory<CommonDialogs> {
  private final Provider<MvpActivity> activityProvider;

  public MvpActivityModule_ProvideCommonDialogsFactory(Provider<MvpActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CommonDialogs get() {
    // The activity is looked up on every call. This class stores no CommonDialogs, so each get
    // yields a new object from the module.
    return provideCommonDialogs(activityProvider.get());
  }

  /**
   * Returns a new factory on every call because each factory carries its own provider.
   */
  public static MvpActivityModule_ProvideCommonDialogsFactory create(Provider<MvpActivity> activityProvider) {
    return new MvpActivityModule_ProvideCommonDialogsFactory(activityProvider);
  }

  public static CommonDialogs provideCommonDialogs(MvpActivity mvpActivity) {
    return Preconditions.checkNotNull(MvpActivityModule.provideCommonDialogs(mvpActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
