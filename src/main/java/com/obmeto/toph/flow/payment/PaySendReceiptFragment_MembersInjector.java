/*
 * Sets the injectable fields of a PaySendReceiptFragment from five providers: two for the
 * MvpFragment base class and three for the fragment's own fields.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaySendReceiptFragment_MembersInjector implements MembersInjector<PaySendReceiptFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<com.obmeto.toph.flow.MvpActivity> mvpActivityProvider;

  private final Provider<PaySendReceiptPresenter> paySendReceiptPresenterProvider;

  private final Provider<com.obmeto.toph.nav.ActivityWithNavigation> activityWithToolbarProvider;

  private final Provider<PhoneNumberFormat> phoneNumberFormatProvider;

  /**
   * Only stores the providers. Values are fetched when injectMembers runs.
   */
  public PaySendReceiptFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<com.obmeto.toph.flow.MvpActivity> mvpActivityProvider,
      Provider<PaySendReceiptPresenter> paySendReceiptPresenterProvider,
      Provider<com.obmeto.toph.nav.ActivityWithNavigation> activityWithToolbarProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.paySendReceiptPresenterProvider = paySendReceiptPresenterProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.phoneNumberFormatProvider = phoneNumberFormatProvider;
  }

  /**
   * Factory equivalent to the constructor, with the same argument order.
   */
  public static MembersInjector<PaySendReceiptFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<com.obmeto.toph.flow.MvpActivity> mvpActivityProvider,
      Provider<PaySendReceiptPresenter> paySendReceiptPresenterProvider,
      Provider<com.obmeto.toph.nav.ActivityWithNavigation> activityWithToolbarProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider) {
    return new PaySendReceiptFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        paySendReceiptPresenterProvider,
        activityWithToolbarProvider,
        phoneNumberFormatProvider);
  }

  @Override
  public void injectMembers(PaySendReceiptFragment instance) {
    // Base-class members are set first through MvpFragment_MembersInjector, then the fragment's
    // own. Each provider is asked once per call, so whether objects are shared depends on the
    // provider.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectPaySendReceiptPresenter(instance, paySendReceiptPresenterProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectPhoneNumberFormat(instance, phoneNumberFormatProvider.get());
  }

  /**
   * These static setters let a single field be set on its own. They write the field directly,
   * which for the package-private phoneNumberFormat works only inside this package.
   */
  public static void injectPaySendReceiptPresenter(
      PaySendReceiptFragment instance, PaySendReceiptPresenter paySendReceiptPresenter) {
    instance.paySendReceiptPresenter = paySendReceiptPresenter;
  }

  public static void injectActivityWithToolbar(
      PaySendReceiptFragment instance,
      com.obmeto.toph.nav.ActivityWithNavigation activityWithToolbar) {
    // The fragment uses this object for window setup, the toolbar and the keyboard.
    instance.activityWithToolbar = activityWithToolbar;
  }

  public static void injectPhoneNumberFormat(
      PaySendReceiptFragment instance, PhoneNumberFormat phoneNumberFormat) {
    // Sets the format the fragment uses both to format the phone field and to unformat its text
    // before sending.
    instance.phoneNumberFormat = phoneNumberFormat;
  }
}
