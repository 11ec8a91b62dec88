package tasks;

import app.flow.PeriodFilter;
import app.util2.ActivationManager;

import com.obmeto.toph.api.PagedTransactionsCallback2;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Starts one request on each subscription. Kind 3 loads one page of the terminal's transactions for
 * the history list; the page reaches the emitter through PagedTransactionsCallback2.
 */
public final class RequestTask implements SingleOnSubscribe {
    public final ToPhClient client;
    public final ActivationManager session;
    public final PeriodFilter request;
    public final int kind;

    @Override
    public final void subscribe(final SingleEmitter emitter) {
        final String token = session.getSessionToken();
        // With no token the Single ends with an attestation error and no request is sent.
        if (token == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        // The filter holds the row offset in maxCount and the number of rows in minCount; unset
        // dates are sent as no bound.
        client.getApi().GetTransactions("v4/api/mt/terminal/transactions", AppUtils.addBearer(token),
                toQueryDate(request.startTime), toQueryDate(request.endTime),
                request.maxCount.intValue(), request.minCount.intValue())
            .enqueue(new PagedTransactionsCallback2(client, client.gson, client.jwe, client.tokenStore, emitter));
    }

    /** The same UTC form the history filter sends. */
    private static String toQueryDate(final DateTime date) {
        return date == null ? null : date.toDateTime(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ");
    }

    public RequestTask(final ToPhClient client, final ActivationManager session, final PeriodFilter request, final int kind) {
        this.kind = kind;
        this.client = client;
        this.session = session;
        this.request = request;
    }
}
