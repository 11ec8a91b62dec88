/*
 * Holds three step mappers chosen by kind. Kind 0 confirms an attestation with an auth token. Kind
 * 1 deletes an activation on the server. Other kinds check a hook value against a seed and either
 * pass the Context on or fail. Kind 0 depends on the presenter's attestationId, which
 * NonceFunction stores earlier in the flow.
 */
package app.appcode.flow;

import android.content.Context;
import android.util.Log;

import com.obmeto.toph.api.ClientFunction;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.security.AttestationTokenExpiredException;

import auth.AuthToken;
import app.flow.callbacks.FlowKey;
import app.security2.DetectionManager;
import app.util2.ActivationDeleteErrorConsumer;
import app.util2.ActivationDeletedAction;
import app.util2.ActivationManager;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

public final class StepFunction implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public StepFunction(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object input) throws AttestationTokenExpiredException {
        switch (this.kind) {
            case 0:
                AppCodeAttestPresenter presenter = (AppCodeAttestPresenter) this.first;
                byte[] authData = (byte[]) this.second;
                String token = ((AuthToken) input).value;
                // When no auth data was given, the bytes stored in the flow state under
                // FCK_APP_CODE_INPUT_1 are used instead.
                if (authData == null) {
                    return presenter.attestationRequest.confirmAttestation(presenter.state.getByteArray(FlowKey.FCK_APP_CODE_INPUT_1), token, presenter.attestationId);
                } else {
                    return presenter.attestationRequest.confirmAttestation(authData, token, presenter.attestationId);
                }
            case 1:
                ActivationManager activationManager = (ActivationManager) this.first;
                ApiEntities.WipeReason reason = (ApiEntities.WipeReason) this.second;
                String reference = ((AuthToken) input).actRef;
                ToPhClient apiClient = activationManager.api;
                Completable completable;
                // With no activation reference there is nothing to delete, so the step completes
                // at once, and ActivationDeletedAction still runs.
                if (reference == null) {
                    Log.d("com.obmeto.toph.api.n0", "Delete activation: Activation reference is already lost");
                    completable = Completable.complete();
                } else {
                    // The reason is serialized to JSON with the client's Gson and passed to
                    // wrapKey. Its result then goes to ClientFunction with the reference and 2.
                    completable = apiClient.wrapKey(apiClient.gson.toJson(reason))
                            .flatMapCompletable(new ClientFunction(apiClient, reference, 2));
                }
                return completable.doOnComplete(new ActivationDeletedAction()).doOnError(new ActivationDeleteErrorConsumer());
            default:
                DetectionManager detectionManager = (DetectionManager) this.first;
                Context context = (Context) this.second;
                int check = ((Integer) input).intValue();
                // Any mismatch with the seed invalidates the context
                if ((check ^ detectionManager.hookSeed) != 0) {
                    context = null;
                }
                if (context != null) {
                    return context;
                }
                // Throwing here fails the stream with AttestationTokenExpiredException.
                throw new AttestationTokenExpiredException();
        }
    }
}
