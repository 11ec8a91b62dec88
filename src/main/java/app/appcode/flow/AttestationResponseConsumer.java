/*
 * Handles the server's confirmation of attestation. It first resets the token's refresh and expiry
 * deadlines and stores the returned attestation token. If no non-empty secret is saved yet, it
 * encrypts the encoded authData through the biometric authenticator. It then finishes the
 * attestation API when the completion screen is showing, runs the runtime monitor checks and
 * advances the presenter's flow state.
 */
package app.appcode.flow;

import android.os.SystemClock;

import com.obmeto.toph.api.entity.ApiEntities;

import app.biometric.BiometricAuthenticator;
import app.biometric.CryptoHelper;
import app.encoding.ByteEncoder;
import app.security.RuntimeMonitor;
import app.storage.StoredSecret;
import app.util2.ActivationManager;
import app.util2.BiometricManager;
import navigation.Screen;

import io.reactivex.functions.Consumer;

public final class AttestationResponseConsumer implements Consumer<ApiEntities.ConfirmAttestationResponse> {
    public final AppCodeAttestPresenter owner;
    public final byte[] authData;

    public AttestationResponseConsumer(AppCodeAttestPresenter appCodeAttestPresenter, byte[] authData) {
        this.owner = appCodeAttestPresenter;
        this.authData = authData;
    }

    @Override
    public void accept(ApiEntities.ConfirmAttestationResponse confirmAttestationResponse) {
        AppCodeAttestPresenter presenter = this.owner;
        byte[] authData = this.authData;
        ActivationManager activationManager = presenter.attestationRepo;
        // Both deadlines are set ten minutes ahead (in nanoseconds)
        activationManager.attTokenRefreshAt = activationManager.attTokenExpiresAt = SystemClock.elapsedRealtimeNanos() + 600000000000L;
        ActivationManager tokenHolder = presenter.attestationRepo;
        String attToken = confirmAttestationResponse.getAttToken();
        // The token is written while holding the lock on the same ActivationManager, so other code
        // that locks that instance sees the whole assignment.
        synchronized (tokenHolder) {
            tokenHolder.attToken = attToken;
        }
        BiometricManager biometricManager = presenter.biometricManager;
        try {
            StoredSecret storedSecret = biometricManager.secretStore.load();
            boolean hasSecret;
            byte[] secretBytes;
            // A null stored secret, null bytes or a zero-length array all count as having no
            // secret. In each of those cases authData is encoded and encrypted.
            if (storedSecret != null && (secretBytes = storedSecret.bytes) != null) {
                hasSecret = secretBytes.length != 0;
            } else {
                hasSecret = false;
            }
            if (!hasSecret) {
                CryptoHelper cryptoHelper = biometricManager.cryptoHelper;
                String encoded = ByteEncoder.encode(authData);
                BiometricAuthenticator authenticator = cryptoHelper.authenticator;
                // Encryption happens only when prepare(false) returns non-null. Otherwise nothing
                // is stored and no error is raised.
                if (authenticator.prepare(false) != null) {
                    authenticator.encrypt(encoded);
                }
            }
        } catch (Exception e) {
            // Any failure while loading, encoding or encrypting is only printed. The screen check,
            // monitor checks and proceed below still run.
            e.printStackTrace();
        }
        if (presenter.state.currentScreen == Screen.FRAGMENT_APP_CODE_COMPLETE_ATTESTATION) {
            presenter.attestationApi.finish();
        }
        RuntimeMonitor runtimeMonitor;
        // The singleton is read under the class lock, and its checks then run while holding the
        // instance's own lock.
        synchronized (RuntimeMonitor.class) {
            runtimeMonitor = RuntimeMonitor.instance;
        }
        synchronized (runtimeMonitor) {
            RuntimeMonitor.Checks.run(runtimeMonitor.checks);
        }
        // The flow advances whether or not a secret was stored above.
        presenter.state.proceed();
    }
}
