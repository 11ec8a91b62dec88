/*
 * Maps the Repository calls onto two key-value stores. The activation reference, merchant terminal
 * flag, URLs, pin and certificate keys and fingerprints live in the encrypted store. The
 * onboarding flag lives in the plain one. The reactive methods wrap synchronous reads with
 * fromCallable, so each read runs on subscription. reset wipes only the encrypted store, so the
 * onboarding flag survives it.
 */
package com.obmeto.toph.manager.storage;

import com.obmeto.toph.manager.storage.entities.Activation;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Repository over the encrypted key-value store (activation, URLs, keys) and the plain one (flags).
 */
public class KvRepositoryImpl implements Repository {

    /**
     * These strings are the storage keys themselves; renaming one leaves values already saved
     * under the old name unread.
     */
    private static final String KEY_ACT_REF = "actRef";
    private static final String KEY_MERCHANT_TERMINAL = "merchantTerminal";
    private static final String KEY_BASE_URL = "baseUrl";
    private static final String KEY_PIN_URL = "pinUrl";
    private static final String KEY_POSITION = "positionUrls";
    /**
     * The only key kept in the plain, unencrypted store.
     */
    private static final String KEY_SHOW_ON_BOARD = "showOnBoard";
    private static final String KEY_PIN_KEY = "pinKey";
    private static final String KEY_CERT_KEY = "certKey";
    private static final String KEY_PIN_FINGERPRINT = "pinFingerprint";
    private static final String KEY_JWT_FINGERPRINT = "jwtFingerprint";

    private final KvStorageEncrypted kvStorageEncrypted;
    private final KvStorage kvStorage;

    @Inject
    public KvRepositoryImpl(KvStorageEncrypted kvStorageEncrypted, KvStorage kvStorage) {
        this.kvStorageEncrypted = kvStorageEncrypted;
        this.kvStorage = kvStorage;
    }

    @Override
    public Single<Activation> getActivation() {
        // The read is deferred until subscription and runs on whatever scheduler the subscriber
        // uses.
        return Single.fromCallable(this::getActivationSync);
    }

    @Override
    public Activation getActivationSync() {
        // When nothing is stored, this still returns an Activation, with a null actRef.
        return new Activation().withActRef(kvStorageEncrypted.getValue(KEY_ACT_REF));
    }

    @Override
    public boolean isActivated() {
        // Any stored actRef, even an empty string, counts as activated; only a missing value does
        // not.
        return kvStorageEncrypted.getValue(KEY_ACT_REF) != null;
    }

    @Override
    public void saveActRef(Activation activation) {
        kvStorageEncrypted.setValue(KEY_ACT_REF, activation.getActRef());
    }

    @Override
    public Observable<Boolean> isMerchantTerminalSet() {
        // When the flag was never saved, this emits false.
        return Observable.fromCallable(() -> kvStorageEncrypted.getValueOrDefault(KEY_MERCHANT_TERMINAL, false));
    }

    @Override
    public String getBaseUrl() {
        return kvStorageEncrypted.getValue(KEY_BASE_URL);
    }

    @Override
    public void setPositionUrls(int position) {
        kvStorageEncrypted.setValue(KEY_POSITION, position);
    }

    @Override
    public String getPinUrl() {
        return kvStorageEncrypted.getValue(KEY_PIN_URL);
    }

    @Override
    public boolean isShowOnBoard() {
        // Defaults to true, so onboarding shows until setShowOnBoard(false) is saved.
        return kvStorage.getBooleanOrDefault(KEY_SHOW_ON_BOARD, true);
    }

    @Override
    public void setShowOnBoard(boolean bool) {
        kvStorage.setBooleanOrDefault(KEY_SHOW_ON_BOARD, bool);
    }

    @Override
    public void reset() {
        // Only encrypted values are wiped; isActivated turns false afterwards, while the
        // showOnBoard flag keeps its value.
        kvStorageEncrypted.wipeStorage();
    }

    @Override
    public List<String> getPinKey() {
        return listOf(kvStorageEncrypted.getValue(KEY_PIN_KEY));
    }

    @Override
    public List<String> getCertKey() {
        return listOf(kvStorageEncrypted.getValue(KEY_CERT_KEY));
    }

    @Override
    public String getPinFingerprint() {
        return kvStorageEncrypted.getValue(KEY_PIN_FINGERPRINT);
    }

    @Override
    public String getJwtFingerprint() {
        return kvStorageEncrypted.getValue(KEY_JWT_FINGERPRINT);
    }

    /**
     * Never returns null: a mutable list with no element when the value is missing, and one
     * element otherwise.
     */
    private static List<String> listOf(String value) {
        List<String> list = new ArrayList<>();
        if (value != null) {
            list.add(value);
        }
        return list;
    }
}
