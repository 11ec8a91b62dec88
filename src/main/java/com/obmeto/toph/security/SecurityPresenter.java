/*
 * Runs a Play Protect check before the user may control the app. It first asks whether app
 * verification is on, asks the user to enable it if not, then scans for harmful apps. A clean scan
 * enables control and calls the subclass hook onAppsVerificationSuccess. Found harmful apps lead
 * to a wipe on an activated device, or to an exit dialog otherwise. Each Google services call runs
 * on a new thread and delivers its result on the main thread, so all view calls happen there.
 */
package com.obmeto.toph.security;

import android.util.Log;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.flow.GooglePlayProtectActionsView;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.storage.Repository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class SecurityPresenter extends DisposablePresenter {

  private static final String TAG = SecurityPresenter.class.getName();
  private final GooglePlayProtectActionsView playProtectView;
  private final Repository repository;
  public final GoogleServices googleServices;

  public SecurityPresenter(GooglePlayProtectActionsView view, MvpActivity activity, GoogleServices googleServices,
                           Repository repository) {
    super(activity);
    this.playProtectView = view;
    this.googleServices = googleServices;
    this.repository = repository;
  }

  /**
   * Entry point of the chain. When the user accepts the enable dialog, the flow continues through
   * onUserConfirmEnableVerify.
   */
  public void startLocalSafetyNetCheck() {
    getcheckIfVerifyAppEnabledObservable().subscribe(this::handleVerifyAppsUserResponse, this::handleVerifyAppsError);
  }


  protected Observable<SafetyNetApi.VerifyAppsUserResponse> getcheckIfVerifyAppEnabledObservable() {
    return googleServices.isVerifyAppsEnabled().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
  }

  protected void handleVerifyAppsUserResponse(SafetyNetApi.VerifyAppsUserResponse result) {
    if (!result.isVerifyAppsEnabled()) {
      playProtectView.showAskEnableVerifyAppDialog();
    } else {
      verifyApps();
    }
  }

  private void handleVerifyAppsError(final Throwable e) {
    Log.e(TAG, "onError: isVerifyAppsEnabled error: ", e);
    playProtectView.showError(R.string.launcher_safetynet_error, "isVerifyAppsEnabled error " + e.getMessage());
  }

  /**
   * If enabling still reports verification as off, the flow stops with an exit dialog instead of
   * scanning.
   */
  public void onUserConfirmEnableVerify() {
    googleServices.enableVerifyApps()
        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isVerifyAppsEnabled()) {
            verifyApps();
          } else {
            playProtectView.showExitDialog(R.string.playProtect_cannot_enable_dialog_message, R.string.security_error_title);
          }
        }, e -> {
          Log.e(TAG, "onError: enableVerifyApps error: ", e);
          playProtectView.showError(R.string.launcher_safetynet_error, " enableVerifyApps error " + e.getMessage());
        });
  }

  /**
   * An empty harmful-apps list is the only path to success. Otherwise repository.isActivated()
   * decides: an activated device is wiped through the activity with a SecurityException carrying
   * the found-harmful-apps message, while an unactivated one only gets the exit dialog.
   */
  private void verifyApps() {
    googleServices.detectHarmfulApps()
        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getHarmfulAppsList().isEmpty()) {
            playProtectView.toggleAbilityToControl(true);
            onAppsVerificationSuccess();
          } else {
            if (repository.isActivated()) {
              mvpActivity.onWipe(new SecurityException(mvpActivity.getString(R.string.playProtect_found_harmful_apps)));
            } else {
              playProtectView.showExitDialog(R.string.playProtect_found_harmful_apps, R.string.security_error_title);
            }
          }
        }, e -> {
          Log.e(TAG, "onError: enableVerifyApps error: ", e);
          playProtectView.showError(R.string.launcher_safetynet_error, " enableVerifyApps error " + e.getMessage());
        });
  }


  protected abstract void onAppsVerificationSuccess();
}
