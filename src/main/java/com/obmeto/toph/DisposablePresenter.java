/*
 * Base presenter that keeps RxJava subscriptions in one CompositeDisposable and turns errors into
 * actions on the owning activity. Network failures open the server error screen, credential and
 * security errors trigger a wipe, HTTP errors are routed by status code, and Google API errors
 * show dialogs. Subclasses register work through addCompositeDisposable and release it with
 * disposeAll.
 */
package com.obmeto.toph;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.utils.NoCredentialsException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Basic RxJava presenter
 */
public class DisposablePresenter {

  private static final String TAG = DisposablePresenter.class.getCanonicalName();

  protected final MvpActivity mvpActivity;

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  public DisposablePresenter(MvpActivity a) {
    mvpActivity = a;
  }

  /**
   * clear is used rather than dispose, so the container stays open and subscriptions added after
   * this call are still tracked instead of being disposed at once.
   */
  public void disposeAll() {
    if (!compositeDisposable.isDisposed()) {
      compositeDisposable.clear();
    }
  }

  public void addCompositeDisposable(Disposable d) {
    compositeDisposable.add(d);
  }

  /**
   * Checks run in a fixed order and the first match returns, so an HttpException whose cause is an
   * IOException opens the server error screen and never reaches onHttpError.
   */
  public void onError(Throwable e) {
    Log.d(TAG, "onError: " + e.getClass().getSimpleName());
    if (e instanceof IOException || e.getCause() instanceof IOException) {
      mvpActivity.moveToFlow(ServerErrorActivity.class, e, false);
      return;
    }

    if (e instanceof NoCredentialsException) {
      mvpActivity.onWipe(new OnWipeException(mvpActivity.getString(R.string.wipe_message), e));
      return;
    }

    if (e instanceof SecurityException) {
      // The incoming exception is not passed on; onWipe gets a new SecurityException.
      mvpActivity.onWipe(new SecurityException());
      return;
    }

    if (e instanceof HttpException) {
      onHttpError((HttpException) e);
      return;
    }

    if (e instanceof AttestationTokenExpiredException) {
      mvpActivity.routeToAppcode();
      return;
    }

    if (e instanceof GServicesUpdateRequiredException) {
      mvpActivity.showUpdateGoogleServicesDialog((dialog, which) -> mvpActivity.commonDialogs.showErrorDialog(
          mvpActivity.getString(R.string.err_need_gservices_update), R.string.err_google_api));
      return;
    }

    // This branch has no return, so an ApiException is also logged below, as is any error that
    // matched no check.
    if (e instanceof ApiException) {
      ApiException apiException = (ApiException) e;
      mvpActivity.commonDialogs.showErrorDialog(mvpActivity.getString(R.string.err_google_api_message, apiException.getStatusCode()),
          R.string.err_google_api);
    }


    Log.e(getClass().getCanonicalName(), "onError: ", e);
  }

  /**
   * 426 is ignored, 401 and 417 wipe with different messages and codes, 500 and 0 open the server
   * error screen, and any other code, e.g. 404, shows a generic dialog built from the string "404"
   * and is logged.
   */
  public void onHttpError(HttpException e) {
    int responseCode = e.getCode();
    switch (responseCode) {
      case 426:
        break;
      case 401:
        mvpActivity.onWipe(new OnWipeException(mvpActivity.getString(R.string.wipe_message),
            LibraryException.LibraryExceptionCode.EXC_WIPE_SIGNAL_RECEIVED_ON_BACKGROUND));
        break;
      case 500:
      case 0:
        mvpActivity.moveToFlow(ServerErrorActivity.class, e, false);
        break;
      case 417:
        mvpActivity.onWipe(new OnWipeException(mvpActivity.getString(R.string.security_error),
            LibraryException.LibraryExceptionCode.EXC_SECURITY_ERROR));
        break;
      default:
        String message = mvpActivity.getString(R.string.error_default_http_message, "" + e.getCode());
        String title = mvpActivity.getString(R.string.error_default_title);
        mvpActivity.commonDialogs.showErrorDialog(message, title);
        Log.e(getClass().getCanonicalName(), "onHttpError: unhandled code: " + e.getCode(), e);
        break;
    }
  }

  /**
   * Clears the app-wide subscriber list under its lock before sending the delete request;
   * deleteActivationOk runs on the main thread on success and on failure, where the error is
   * dropped.
   */
  public void deleteActivation(Exception errorNumber) {
    synchronized (TophApp.getInstance().subscribers) {
      TophApp.getInstance().subscribers.clear();
    }

    addCompositeDisposable(mvpActivity.getMvpStub().requestActivationDelete(errorNumber)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(mvpActivity::deleteActivationOk, error -> mvpActivity.deleteActivationOk()));
  }

  /**
   * Exits only when handleBackPress returns true.
   */
  public void callExitApp() {
    if (TophApp.getInstance().handleBackPress()) {
      mvpActivity.exitApp();
    }
  }
}
