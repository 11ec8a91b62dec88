package storage;

import android.content.Context;
import android.content.SharedPreferences;

import auth.AuthToken;

import io.reactivex.Single;

/**
 * Plain preference store for the activation token, its activation reference and the backend URL.
 */
public final class FlowStore {

    private static final String PREF_NAME = "flow_store";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACT_REF = "actRef";
    private static final String KEY_BASE_URL = "backend_url";
    /** Same value as backend_url in res/xml/remote_config_defaults.xml. */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    public final SharedPreferences prefs;

    public FlowStore(Context context) {
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored activation; activationId is the activation reference. */
    public static final class Activation {
        public String activationId;
    }

    public AuthToken loadToken() {
        if (!hasToken()) {
            return null;
        }
        AuthToken token = new AuthToken();
        token.value = prefs.getString(KEY_TOKEN, null);
        token.actRef = prefs.getString(KEY_ACT_REF, null);
        return token;
    }

    public Single<AuthToken> loadTokenAsync() {
        return Single.fromCallable(this::loadToken);
    }

    public void saveToken(AuthToken token) {
        prefs.edit().putString(KEY_TOKEN, token.value).putString(KEY_ACT_REF, token.actRef).apply();
    }

    public boolean hasToken() {
        return prefs.contains(KEY_TOKEN);
    }

    public boolean hasActivation() {
        return prefs.getString(KEY_ACT_REF, null) != null;
    }

    /** The attestation token is checked once the terminal holds an activation. */
    public boolean isAttestationEnabled() {
        return hasActivation();
    }

    public Activation getActivation() {
        Activation activation = new Activation();
        activation.activationId = prefs.getString(KEY_ACT_REF, null);
        return activation;
    }

    public void reset() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_ACT_REF).apply();
    }

    public String getBaseUrl() {
        return prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    /** A flow is stored once an activation token has been saved. */
    public boolean hasStoredFlow() {
        return hasToken();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
