/*
 * Contract for the app's repository: activation data as an RxJava Single or read synchronously,
 * merchant terminal state as an Observable, base and PIN URLs chosen by position, an onboarding
 * flag, key lists, fingerprints and a reset.
 */
package com.obmeto.toph.manager.storage;

import com.obmeto.toph.manager.storage.entities.Activation;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface Repository {

    Single<Activation> getActivation();
    Activation getActivationSync();

    boolean isActivated();

    void saveActRef(Activation activation);

    Observable<Boolean> isMerchantTerminalSet();

    String getBaseUrl();

    void setPositionUrls(int position);

    String getPinUrl();

    boolean isShowOnBoard();

    void setShowOnBoard(boolean bool);

    /***
     * reset repository data.
     */
    void reset();


    public List<String> getPinKey();

    public List<String> getCertKey();

    public String getPinFingerprint();

    public String getJwtFingerprint();

}
