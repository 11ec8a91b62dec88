/*
 * Base for API request builders that share a SignKeyContainer: it makes sure the server's JWS key
 * is loaded before a call and fills URL path placeholders.
 */
package com.obmeto.toph.api;

import io.reactivex.Completable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class DefaultBuilder {
    protected final String TRXN_PLACEHOLDER = "{trxRef}";
    protected final String BATCH_PLACEHOLDER = "{batchRef}";
    protected final SignKeyContainer signKeyContainer;

    public DefaultBuilder(final SignKeyContainer signKeyContainer) {
        this.signKeyContainer = signKeyContainer;
    }

    protected abstract Completable GetJwtPubCert();
    protected abstract Completable GetJwtPubCert2();

    /**
     * Fetches the key through GetJwtPubCert2 only while the container is empty; otherwise it
     * completes at once, so callers can always chain andThen.
     */
    protected Completable CheckJwtPubCert() {
        if (signKeyContainer.isEmpty()) {
            return GetJwtPubCert2();
        }
        return Completable.complete();
    }

    /**
     * Replaces every occurrence of the placeholder with the form-encoded param, e.g. "a b/c"
     * becomes "a+b%2Fc"; returns an empty string if UTF-8 encoding throws.
     */
    protected String replacePathParam(final String requestUri,final String placeholder, final String param) {
        try {
            return requestUri.replace(placeholder, URLEncoder.encode(param, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
