/*
 * A single Function whose behaviour is chosen by kind, with the two constructor objects cast to
 * whatever that kind needs. Kind 0 turns signature bytes into a Completable upload for a
 * reference. Kind 1 turns a ciphertext into an activation request with the device's certificate
 * chain. Any other kind checks a root-detection level and passes the context on, or throws if the
 * check fails.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;

import com.obmeto.toph.api.ActionCompletableSubscriber;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.security.AttestationTokenExpiredException;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.security.cert.Certificate;

import app.util2.ActivationManager;
import app.security2.DetectionManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import registration.RegistrationPresenter;

public final class SwitchFunction implements Function {

    public final Object first;
    public final Object second;
    public final int kind;

    @Override
    public final Object apply(Object value) throws AttestationTokenExpiredException {
        switch (kind) {
            case 0: {
                SignaturePresenter presenter = (SignaturePresenter) first;
                String reference = (String) second;
                // Kind 0 sends the signature bytes as an octet-stream body for the given reference.
                byte[] pin = (byte[]) value;

                ActivationManager session = presenter.session;
                ToPhClient apiClient = presenter.apiClient;
                MediaType mediaType = MediaType.parse("application/octet-stream");
                RequestBody requestBody = RequestBody.create(mediaType, pin);
                return Completable.create(new ActionCompletableSubscriber(apiClient, session, reference, requestBody, 0));
            }
            case 1: {
                // Here first is a RegistrationPresenter, second is the pt string, and the incoming
                // value is the ciphertext.
                RegistrationPresenter presenter = (RegistrationPresenter) first;
                String pt = (String) second;
                String ciphertext = (String) value;
                // The chain is fetched with a fixed string argument and sent together with pt and
                // the ciphertext. The first argument to createActivation is null.
                Certificate[] certificateChain = presenter.keyPairManager.getCertificateChain("^P2:jh_Q#X{V8g.e");
                return presenter.api.createActivation(null, pt, ciphertext, certificateChain);
            }
        }
        // Every kind other than 0 and 1 lands here, with first a DetectionManager, second a
        // Context and the value an Integer level.
        DetectionManager detectionManager = (DetectionManager) first;
        Context context = (Context) second;
        Integer level = (Integer) value;

        // The context goes on only when the level equals the manager's rootFlags and the context
        // is not null. Any other case throws AttestationTokenExpiredException, so the stream ends
        // with an error.
        if (level == detectionManager.rootFlags && context != null) {
            return context;
        }
        throw new AttestationTokenExpiredException();
    }

    /**
     * The argument order is kind, first, second. If the objects do not match what apply casts them
     * to for that kind, apply fails with a ClassCastException.
     */
    public SwitchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
