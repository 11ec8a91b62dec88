/*
 * Dagger members injector that fills the registration fragment's injected fields from providers.
 * On each injectMembers call it takes one instance from every provider. It sets the two base-class
 * fields through MvpFragment_MembersInjector first, then the fragment's own three. The static
 * inject methods assign the package-private fields directly, which is why those fields are not
 * private.
 */
package com.obmeto.toph.flow.registration;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterProviderFragment_MembersInjector implements MembersInjector<EnterProviderFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<EnterProviderPresenter> enterProviderPresenterProvider;

  private final Provider<ActivityWithToolbar> activityWithToolbarProvider;

  private final Provider<PhoneNumberFormat> phoneNumberFormatProvider;

  public EnterProviderFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<EnterProviderPresenter> enterProviderPresenterProvider,
      Provider<ActivityWithToolbar> activityWithToolbarProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.enterProviderPresenterProvider = enterProviderPresenterProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.phoneNumberFormatProvider = phoneNumberFormatProvider;
  }

  /**
   * Factory with the same argument order as the constructor. The providers are kept and queried
   * only when injectMembers runs.
   */
  public static MembersInjector<EnterProviderFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<EnterProviderPresenter> enterProviderPresenterProvider,
      Provider<ActivityWithToolbar> activityWithToolbarProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider) {
    return new EnterProviderFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider, enterProviderPresenterProvider, activityWithToolbarProvider, phoneNumberFormatProvider);
  }

  /**
   * Called from AndroidSupportInjection.inject in onAttach. The base MvpFragment fields come
   * first, then the presenter, toolbar activity and phone format.
   */
  @Override
  public void injectMembers(EnterProviderFragment instance) {
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectEnterProviderPresenter(instance, enterProviderPresenterProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectPhoneNumberFormat(instance, phoneNumberFormatProvider.get());
  }

  /**
   * Writes the field directly. This works only because the field is package-private and in the
   * same package.
   */
  public static void injectEnterProviderPresenter(EnterProviderFragment instance,
      EnterProviderPresenter enterProviderPresenter) {
    instance.enterProviderPresenter = enterProviderPresenter;
  }

  public static void injectActivityWithToolbar(EnterProviderFragment instance,
      ActivityWithToolbar activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }

  public static void injectPhoneNumberFormat(EnterProviderFragment instance,
      PhoneNumberFormat phoneNumberFormat) {
    instance.phoneNumberFormat = phoneNumberFormat;
  }
}
