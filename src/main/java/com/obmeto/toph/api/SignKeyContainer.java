/*
 * In-memory holder for the server's JWS public key. checkPinJwsKey and setBaseJwsKey store a key
 * only after its hash matches a fingerprint from the repository: the pin fingerprint for the
 * first, the JWT fingerprint for the second. Until a key is set, isEmpty stays true and
 * getPublicJwsKey returns null.
 */
package com.obmeto.toph.api;

import android.util.Log;

import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApi;
import com.obmeto.toph.security.CryptoApiException;

import java.security.PublicKey;

public class SignKeyContainer  {
    private final static String TAG = SignKeyContainer.class.getCanonicalName();
    private Repository repository;
    private PublicKey publicJwsKey;

    public SignKeyContainer(final Repository repository) {
        this.repository = repository;
    }

    public PublicKey getPublicJwsKey() {
        return publicJwsKey;
    }

    public boolean isEmpty() {
        return publicJwsKey == null;
    }

    public void clear() {
        publicJwsKey = null;
    }

    public void setPublicJwsKey(PublicKey publicJwsKey) {
        this.publicJwsKey = publicJwsKey;
    }

    //устанавливаем, предварительно сверив пин-код
    public void checkPinJwsKey(PublicKey publicJwsKey) throws CryptoApiException {
        setStringJwsKey(publicJwsKey, repository.getPinFingerprint());
    }

    private void setStringJwsKey(PublicKey publicJwsKey, String confPin) throws CryptoApiException {
        String pin = CryptoApi.getHashForPublicKey(publicJwsKey);
        Log.d(TAG, "api: pin=" + pin);
        Log.d(TAG, "api: confPin=" + confPin);
        // A mismatch throws before assignment, so the previously held key stays in place; a null
        // expected fingerprint makes compareTo throw NullPointerException.
        if (pin.compareTo(confPin) != 0)
            throw new CryptoApiException("api: pin not conform to certificate");

        setPublicJwsKey(publicJwsKey);
    }

    //устанавливаем, предварительно сверив с сохраненным ранее значением
    public void setBaseJwsKey(PublicKey publicJwsKey) throws CryptoApiException {
        setStringJwsKey(publicJwsKey, repository.getJwtFingerprint());
    }
}
