/*
 * Decides whether a failed Mastercard transaction should be retried or should fail. It handles
 * only McEndApplicationTransactionException; for that case it hex-encodes the AID from the
 * provider's card source and asks McCvmLimitExtractor for that card's CVM limit. A retry
 * configuration is emitted only when that limit is known and below the stored limit; otherwise the
 * original error is passed on.
 */
package app.payment.mastercard;

import android.util.Log;

import app.util2.PaymentConfig;

import com.obmeto.toph.flow.nfc.McCvmLimitExtractor;
import com.obmeto.toph.flow.nfc.McEndApplicationTransactionException;
import com.obmeto.toph.utils.HexConverter;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

// Retries with the MCHIP2 kernel when the card ended the application and the amount exceeds its CVM limit
public final class CvmLimitFallback implements Function<Throwable, SingleSource<PaymentConfig>> {

    public final MastercardPaymentProvider provider;
    /**
     * Compared strictly against the extracted limit: with 5000 extracted, 5000 gives no retry and
     * 5001 does.
     */
    public final long limit;

    public CvmLimitFallback(MastercardPaymentProvider provider, long limit) {
        this.provider = provider;
        this.limit = limit;
    }

    @Override
    public SingleSource<PaymentConfig> apply(Throwable e) {
        if (e instanceof McEndApplicationTransactionException) {
            final String aid = HexConverter.byteArrayToHexString(provider.cardSource.getAid().getBytes());
            final McCvmLimitExtractor extractor = new McCvmLimitExtractor(aid, provider.resourceProvider, provider.gson);
            final Long approved = extractor.getCvmLimit();

            Log.d("qf.c", "performTransaction: Mastercard extracted limit: " + approved);

            // A null from the extractor means no limit was found, so the exception is passed on
            // unchanged.
            if (approved != null && limit > approved) {
                final PaymentConfig config = new PaymentConfig();
                config.retryCount = 3;
                config.kernel = PaymentConfig.ChipKernel.MCHIP2;
                return Single.just(config);
            }
        }

        // Any other exception type, or a case with no retry, reaches here, and the subscriber
        // receives the original throwable.
        return Single.error(e);
    }
}
