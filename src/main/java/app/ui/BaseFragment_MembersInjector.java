package app.ui;

import app.flow.callbacks.CommonDialogs;

import com.obmeto.toph.flow.MvpActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BaseFragment's injected fields: the dialogs of the hosting activity and the activity itself.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<CommonDialogs> presenterProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  public BaseFragment_MembersInjector(
      Provider<CommonDialogs> presenterProvider, Provider<MvpActivity> mvpActivityProvider) {
    this.presenterProvider = presenterProvider;
    this.mvpActivityProvider = mvpActivityProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<CommonDialogs> presenterProvider, Provider<MvpActivity> mvpActivityProvider) {
    return new BaseFragment_MembersInjector(presenterProvider, mvpActivityProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectMvpActivity(instance, mvpActivityProvider.get());
  }

  public static void injectPresenter(BaseFragment instance, CommonDialogs presenter) {
    instance.presenter = presenter;
  }

  public static void injectMvpActivity(BaseFragment instance, MvpActivity mvpActivity) {
    instance.mvpActivity = mvpActivity;
  }
}
