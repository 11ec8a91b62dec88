/*
 * A reactive function whose behavior is chosen by kind. Kind 0 turns an attestation response into
 * a token request carrying the nonce, and any other kind records the result as the presenter's
 * attestation id.
 */
package app.appcode.flow;

import android.util.Log;

import com.obmeto.toph.api.TokenFunction;
import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.functions.Function;

public final class NonceFunction implements Function {
    public final int kind;
    public final AppCodeAttestPresenter owner;

    public NonceFunction(AppCodeAttestPresenter appCodeAttestPresenter, int i) {
        this.kind = i;
        this.owner = appCodeAttestPresenter;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                AppCodeAttestPresenter appCodeAttestPresenter = this.owner;
                String nonce = ((ApiEntities.AttestationResponse) input).getNonce();
                Log.d("ie.o", "onAttestationResponseReceived: start");
                appCodeAttestPresenter.wiper.reset();
                // The token stream is flat-mapped through TokenFunction with the nonce. Each
                // emitted value then passes through a kind-1 NonceFunction, which stores it as
                // attestationId.
                return appCodeAttestPresenter.attestationApi.getTokenAsync().flatMapObservable(new TokenFunction(2, appCodeAttestPresenter, nonce)).map(new NonceFunction(appCodeAttestPresenter, 1));
            default:
                // The assignment's value is returned, so the same string continues downstream.
                return this.owner.attestationId = (String) input;
        }
    }
}
