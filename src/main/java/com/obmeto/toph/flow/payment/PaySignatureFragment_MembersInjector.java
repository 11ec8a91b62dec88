/*
 * Fills the injected fields of a PaySignatureFragment from four providers. Each injectMembers call
 * takes one fresh value from every provider and assigns it. The two fields declared on the
 * MvpFragment base are set first, through MvpFragment_MembersInjector, and the fragment's own
 * activityWithToolbar and paySignaturePresenter are set after them. The static inject methods let
 * a caller set one of the fragment's own fields directly, without a full injection pass.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PaySignatureFragment_MembersInjector implements MembersInjector<PaySignatureFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  /**
   * Supplies a CommonPaymentActivity, which ends up in the fragment field named
   * activityWithToolbar.
   */
  private final Provider<CommonPaymentActivity> activityWithToolbarProvider;

  private final Provider<PaySignaturePresenter> paySignaturePresenterProvider;

  public PaySignatureFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<CommonPaymentActivity> activityWithToolbarProvider,
      Provider<PaySignaturePresenter> paySignaturePresenterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.paySignaturePresenterProvider = paySignaturePresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor; the four providers must be passed in
   * this order.
   */
  public static MembersInjector<PaySignatureFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<CommonPaymentActivity> activityWithToolbarProvider,
      Provider<PaySignaturePresenter> paySignaturePresenterProvider) {
    return new PaySignatureFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        activityWithToolbarProvider,
        paySignaturePresenterProvider);
  }

  @Override
  public void injectMembers(PaySignatureFragment instance) {
    // Base-class fields are filled before the subclass fields, so by the time the presenter is
    // set, commonDialogs and mvpActivity are already in place.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectPaySignaturePresenter(instance, paySignaturePresenterProvider.get());
  }

  /**
   * Writes the field directly, so the fragment field must not be private and this class must stay
   * in the fragment's package.
   */
  public static void injectActivityWithToolbar(PaySignatureFragment instance,
      CommonPaymentActivity activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }

  public static void injectPaySignaturePresenter(PaySignatureFragment instance,
      PaySignaturePresenter paySignaturePresenter) {
    instance.paySignaturePresenter = paySignaturePresenter;
  }
}
