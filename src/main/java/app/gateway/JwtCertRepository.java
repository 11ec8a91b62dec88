package app.gateway;

import app.safety.rx.AppServices;

import com.obmeto.toph.api.MultiStepMapper;
import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.api.pin.ToPhPinApi;

import io.reactivex.Completable;

/**
 * The PIN service's side of the PIN screen: PinFragment builds its session requests from baseUrl
 * and api, and loads the service's public key first when keyHolder holds none.
 */
public final class JwtCertRepository {

    public static final int defaultIndex = 0;

    public final PublicKeyHolder keyHolder;
    public final String baseUrl;
    public final ToPhPinApi api;
    /**
     * Its remote config is invalidated when a PIN service request fails (the gateway consumers of
     * kind 0), so that the PIN address is fetched afresh.
     */
    public final AppServices sessionStore;

    public JwtCertRepository(PublicKeyHolder keyHolder, ToPhPinApi api, AppServices sessionStore) {
        this.keyHolder = keyHolder;
        this.api = api;
        this.sessionStore = sessionStore;
        // The request paths are appended to the base, so it must end with '/'.
        String url = sessionStore.getRemoteConfigService2().getPinUrl();
        if (url != null && url.length() > 0 && url.charAt(url.length() - 1) != '/') {
            url += "/";
        }
        this.baseUrl = url;
    }

    /**
     * Fetches the PIN service's public key; MultiStepMapper kind 1 stores it in keyHolder.
     */
    public final Completable loadKey() {
        return api.GetJwtPubCert(baseUrl + "v4/api/info/jwt").flatMapCompletable(new MultiStepMapper(this, 1));
    }
}
