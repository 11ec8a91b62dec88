package remoteconfig;

import io.reactivex.Single;

/**
 * Remote configuration values the app reads (backend and PIN addresses, pinning hashes, update
 * page), with fetch and reset. RemoteConfigService serves it from AppGallery Connect.
 */
public interface RemoteConfigSource {

    String getPinUrl();

    String getWebsiteUpdateUrl();

    String getPinningHash();

    String getBackendUrl();

    String getPinPinningHash();

    void invalidate();

    Single<Boolean> fetchConfig();
}
