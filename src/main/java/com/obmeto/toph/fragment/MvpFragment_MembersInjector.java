/*
 * Sets the two public injected fields of `MvpFragment`, the dialogs helper and the hosting
 * `MvpActivity`, from their providers. `injectMembers` calls the two static setters, which can
 * also be used on their own.
 */
package com.obmeto.toph.fragment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpFragment_MembersInjector implements MembersInjector<MvpFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  public MvpFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
  }

  public static MembersInjector<MvpFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider) {
    return new MvpFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider);
  }

  @Override
  public void injectMembers(MvpFragment instance) {
    // Both providers are queried on every injection, and the dialogs field is set before the
    // activity field.
    injectCommonDialogs(instance, commonDialogsProvider.get());
    injectMvpActivity(instance, mvpActivityProvider.get());
  }

  public static void injectCommonDialogs(MvpFragment instance, CommonDialogs commonDialogs) {
    instance.commonDialogs = commonDialogs;
  }

  public static void injectMvpActivity(MvpFragment instance, MvpActivity mvpActivity) {
    instance.mvpActivity = mvpActivity;
  }
}
