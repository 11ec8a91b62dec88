package requests;

import app.flow.PeriodFilter;
import app.util2.ActivationManager;

import com.obmeto.toph.api.PagedTransactionsCallback2;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Loads one page of a batch's transactions on each subscription; the page reaches the emitter
 * through PagedTransactionsCallback2.
 */
public final class TransactionsRequest implements SingleOnSubscribe<DataEntities.PagedTransactions> {
    public final ToPhClient client;
    public final ActivationManager session;
    public final String batchRef;
    public final PeriodFilter filter;

    public TransactionsRequest(final ToPhClient client, final ActivationManager session,
                               final String batchRef, final PeriodFilter filter) {
        this.client = client;
        this.session = session;
        this.batchRef = batchRef;
        this.filter = filter;
    }

    @Override
    public final void subscribe(final SingleEmitter<DataEntities.PagedTransactions> emitter) throws Exception {
        final String token = session.getSessionToken();
        // With no token the Single ends with an attestation error and no request is sent.
        if (token == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        // The filter holds the row offset in maxCount and the number of rows in minCount.
        client.getApi().GetBatchTransactions(
                ToPhClient.replacePathParam("v4/api/mt/terminal/batches/{batchRef}/transactions",
                        "{batchRef}", batchRef),
                AppUtils.addBearer(token), filter.maxCount.intValue(), filter.minCount.intValue())
            .enqueue(new PagedTransactionsCallback2(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
