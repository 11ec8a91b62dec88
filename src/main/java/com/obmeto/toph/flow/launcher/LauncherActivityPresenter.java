/*
 * Runs the launcher screen's startup checks. On each resume it confirms Google Play services are
 * available, runs the rootBeer check, then asks SafetyNet whether app verification is on. If it
 * is, registration keys are created (unless an activation already exists) and combined with a JWT
 * public certificate fetch before the verify-apps response goes to the superclass.
 * isAskingToEnablePlayProtect stops repeated resumes from starting a second chain until
 * onAppsVerificationSuccess clears it. Failures go through onError, which sends I/O errors to the
 * server-error screen.
 */
package com.obmeto.toph.flow.launcher;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApi;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.security.RootBeerAdapter;
import com.obmeto.toph.security.SecurityPresenter;
import com.obmeto.toph.utils.ServiceDeskNumbers;

import io.reactivex.Single;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;

import javax.inject.Inject;

public class LauncherActivityPresenter extends SecurityPresenter {

  private static final String TAG = LauncherActivityPresenter.class.getName();
  private final LauncherActivity view;

  private ActivationManager activationManager;
  private final Repository repository;
  private final ToPhBuilder toPhBuilder;
  private CryptoApiInstance cryptoApiInstance;

  /**
   * Private and cleared only in onAppsVerificationSuccess; while it is true, onViewResume starts
   * no new check chain.
   */
  private boolean isAskingToEnablePlayProtect = false;

  private final RootBeerAdapter rootBeer;

  /**
   * The field initializer runs before the constructor assigns activationManager and
   * cryptoApiInstance, which works because fromCallable reads them only when subscribed, and again
   * on every subscription. Any exception thrown inside, including the SecurityException for a null
   * chain, becomes the Single's error.
   */
  private final Single<Boolean> regKeysCreation = Single.fromCallable(() -> {
    if (activationManager.isActivationExists()) {
      return true;
    }

    // 1. key generation
    CryptoApi cryptoApi = cryptoApiInstance.getCryptoApi();
    cryptoApi.generateRegKeyPair(ApiEntities.Device.calcHardwareFingerprint(mvpActivity));


    // 2. get attestation (certs)
    final String challengeString = "^P2:jh_Q#X{V8g.e";
    final Certificate[] certificates = cryptoApi.getKeyCertificateChain(challengeString);

    if (certificates == null) {
      throw new SecurityException("generate reg keys error");
    }

    // 3. verify certificate chain
    cryptoApi.verifyCertificateSignatures(certificates);
    Log.d(TAG, "createRegKeys: key generated successfully");
    return true;
  });

  @Inject
  public LauncherActivityPresenter(final LauncherActivity view,
      final GoogleServices googleServices,
      final ActivationManager activationManager,
      final ToPhBuilder toPhBuilder,
      final Repository repository,
      final CryptoApiInstance cryptoApiInstance) {
    super(view, view, googleServices, repository);
    this.view = view;
    this.activationManager = activationManager;
    this.repository = repository;
    this.toPhBuilder = toPhBuilder;
    this.cryptoApiInstance = cryptoApiInstance;
    rootBeer = new RootBeerAdapter(view);

    // Must run before onCallSupportButtonClicked, which reads the first filled number.
    ServiceDeskNumbers.fill(view.getString(R.string.help_service_desk_numbers),
        view.getString(R.string.help_service_desk_hints));
  }

  void onViewResume() {
    if (!checkGoogleServicesAvailability()) {
      return;
    }

    if (!isAskingToEnablePlayProtect) {
      // Controls stay disabled until handleVerifyAppsUserResponse or onAppsVerificationSuccess
      // turns them back on.
      view.toggleControls(false);
      isAskingToEnablePlayProtect = true;
      addCompositeDisposable(rootBeer.isRooted(101)
          .flatMapObservable(result -> {
            // the check passes only when the request code comes back unchanged
            if (result != 101) {
              // Reaches onError, which wraps it in a SecurityException.
              throw new GeneralSecurityException();
            } else {
              return getcheckIfVerifyAppEnabledObservable();
            }
          })
          .subscribe(response -> {
            if (response.isVerifyAppsEnabled()) {
              generateKeys(response);
            } else {
              view.showAskEnableVerifyAppDialog();
            }
          }, e -> {
            Log.e(TAG, "verifyApps: ", e);
            onError(e);
          }));
    }
  }

  /**
   * zip emits only after both sources succeed, and both results are discarded; the original
   * response is what gets handled. An error from either source goes to onError.
   */
  private void generateKeys(SafetyNetApi.VerifyAppsUserResponse response) {
    Single.zip(regKeysCreation, toPhBuilder.GetJwtPubCert2(),
        (aBoolean, ackCryptoKey) -> ackCryptoKey)
        .subscribe(ackCryptoKey -> handleVerifyAppsUserResponse(response), e -> {
          onError(e);
          Log.e(TAG, "certs error: ", e);
        });
  }

  @Override
  protected void handleVerifyAppsUserResponse(SafetyNetApi.VerifyAppsUserResponse response) {
    // Controls are enabled only when verification is reported off; enabled = true gives
    // toggleControls(false), and the flow stays locked until success.
    view.toggleControls(!response.isVerifyAppsEnabled());
    super.handleVerifyAppsUserResponse(response);
  }

  @Override
  public void onError(final Throwable e) {
    // Only the error and its direct cause are checked: a RuntimeException wrapping an IOException
    // goes to the server-error screen, but one wrapped two levels deep does not.
    if (e instanceof IOException || e.getCause() instanceof IOException) {
      mvpActivity.moveToFlow(ServerErrorActivity.class, e, false, 0);
    } else {
      if (e instanceof GeneralSecurityException || e instanceof CryptoApiException) {
        super.onError(new SecurityException(e));
      }
      // Runs for every non-I/O error, including the security and crypto ones wrapped just above.
      super.onError(e);
    }
  }

  private boolean checkGoogleServicesAvailability() {
    // Any code other than SUCCESS is passed on so the dialog can show the matching resolution.
    int availability = googleServices.ServicesAvailability();
    if (availability != ConnectionResult.SUCCESS) {
      view.showGoogleApiErrorDialog(availability);
      return false;
    }
    return true;
  }

  @Override
  public void onUserConfirmEnableVerify() {
    view.toggleControls(false);
    super.onUserConfirmEnableVerify();
  }

  @Override
  protected void onAppsVerificationSuccess() {
    // Clearing the flag lets the next resume run the full check chain again.
    isAskingToEnablePlayProtect = false;
    // An existing activation skips registration and goes straight to the app-code check; otherwise
    // controls are unlocked so registration can start.
    if (activationManager.isActivationExists()) {
      view.moveToFlow(AppCodeActivity.class, MvpFlowState.ACTIVITY_APP_CODE_CHECK, true,
          MvpActivity.AnimationDirection.ANIM_FORWARD);
    } else {
      view.toggleControls(true);
    }
  }

  void onCallSupportButtonClicked() {
    // Reads the number when the button is clicked, before the dialog opens; an empty numbers array
    // would throw here. ACTION_DIAL only opens the dialer and places no call.
    Uri number = Uri.parse("tel:" + ServiceDeskNumbers.getInstance().getNumbers()[0]);
    view.commonDialogs.showConfirmationDialog(R.string.ask_call_support,
        R.string.nav_call_confirm,
        (dialog, which) -> {
          view.startActivity(new Intent(Intent.ACTION_DIAL, number));
        });
  }

  void saveUrlChoice(int position) {
    // Saved before the rebuild so that reInitToPhApi picks up the new position.
    repository.setPositionUrls(position);
    toPhBuilder.reInitToPhApi();
  }
}
