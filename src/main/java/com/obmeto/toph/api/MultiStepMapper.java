package com.obmeto.toph.api;

import android.content.Context;
import android.util.Log;

import api.review.ActionConsumer;
import app.appcode.flow.AppCodeAttestPresenter;
import app.batches.BatchPageLoader;
import app.gateway.JwtCertRepository;
import app.payment.proxy.TransactionProxy;
import app.security2.DetectionManager;
import app.tasks.ClientSubscriber;
import app.util2.PaymentConfig;

import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;
import com.obmeto.toph.security.KeyStoreManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.security.PublicKey;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each kind reads target and value as different types. A wrong pairing of kind and target fails
 * with ClassCastException.
 */
public final class MultiStepMapper implements Function {

  public final int kind;
  public final Object target;

  @Override
  public final Object apply(final Object value) {
    switch (kind) {
      case 0:
        ToPhClient client = (ToPhClient) target;
        client.getClass();
        return Observable.create(
            new ClientSubscriber(
                6,
                client,
                (String) value
            )
        );
      case 1: {
        JwtCertRepository repository = (JwtCertRepository) target;
        PublicKey key = (PublicKey) value;
        int amount = JwtCertRepository.defaultIndex;
        repository.getClass();
        // Logs the pin of the new key before storing it.
        Log.d("ce.e", "api: pin=" + KeyStoreManager.getPublicKeyPin(key));
        ((PublicKeyHolder) repository.keyHolder).publicKey = key;
        // Completes at once; the key replacement is the only effect.
        return Completable.complete();
      }
      case 2:
        return ((AppCodeAttestPresenter) target).attestationRequest.observeAvailability();
      case 3: {
        BatchPageLoader batchPageLoader = (BatchPageLoader) target;
        DataEntities.Batch batch = (DataEntities.Batch) value;
        int amount = BatchPageLoader.DEFAULT_PAGE;
        batchPageLoader.getClass();
        // A null or empty reference skips the search. Only the first batch with the same reference
        // takes the host amount, and the whole page is emitted whether or not one matched.
        if (batch.reference != null && !batch.reference.isEmpty()) {
          for (DataEntities.BatchShort batchShort : batchPageLoader.pagedBatches.items) {
            if (batchShort.reference.equals(batch.reference)) {
              batchShort.hostAmount = batch.amount;
              break;
            }
          }
        }
        return Observable.just(batchPageLoader.pagedBatches);
      }
      case 4: {
        LauncherActivity activity = (LauncherActivity) target;
        Context context = (Context) value;
        DetectionManager detectionManager = activity.debugDetectorHelper;
        // A null context fails with NullPointerException("context") before any detection runs.
        if (context == null) {
          detectionManager.getClass();
          throw new NullPointerException("context");
        }

        // The emulator check runs once, when apply is called, not on each subscription. Its errors
        // are also handed to ActionConsumer.
        return Observable.just(
            Integer.valueOf(
                EmulatorDetector.isRunningInEmulator(context, detectionManager.rootSeed)
            )
        ).map(new ContextCheckMapper(3, detectionManager, context)).doOnError(
            new ActionConsumer(
                detectionManager,
                12
            )
        );
      }
      case 5: {
        EnterAmountPresenter enterAmountPresenter = (EnterAmountPresenter) target;
        ApiEntities.TransactionWrapper transactionWrapper = (ApiEntities.TransactionWrapper) value;
        int amount = EnterAmountPresenter.INITIAL_STAGE;
        enterAmountPresenter.getClass();
        // An unavailable wrapper skips the resume step. The wrapper is returned unchanged either
        // way.
        if (transactionWrapper.isAvailable()) {
          DataEntities.Transaction transaction = transactionWrapper.getTransaction();
          DataEntities.TransactionStatus transactionStatus = transaction.status;
          // resume transactions that are still in progress or approved but not yet confirmed
          if (transactionStatus == DataEntities.TransactionStatus.PROCESSING
              || transactionStatus == DataEntities.TransactionStatus.PENDING_PIN
              || (transactionStatus == DataEntities.TransactionStatus.APPROVED
              && !transaction.confirmed)) {
            enterAmountPresenter.view.paymentFlow.resumeTransaction(transaction);
          }
        }
        return transactionWrapper;
      }
      case 6:
        PaymentProcessFragment paymentProcessFragment = (PaymentProcessFragment) target;
        Context context = (Context) value;
        // Returns the hook check for the context that passed the root check.
        return paymentProcessFragment.readerRepository.observeHookStatus(context);
      default: {
        AtomicBoolean atomicBoolean = (AtomicBoolean) target;
        PaymentConfig paymentConfig = (PaymentConfig) value;
        Single<PaymentConfig> just;
        int amount = TransactionProxy.DEFAULT_INDEX;
        int amount_ = paymentConfig.retryCount;
        // A retryCount of 1 fails with a TRY_AGAIN exception that asks for an automatic repeat
        // tap, with 1000 passed. A retryCount of 2 sets the shared flag and continues. Any other
        // value passes the config through unchanged.
        if (amount_ == 1) {
          CardTransactionException cardTransactionException =
              new CardTransactionException("outcome type TRY_AGAIN");
          cardTransactionException.setShouldRepeatTapAutomatically(1000);
          just = Single.error(cardTransactionException);
        } else {
          if (amount_ == 2) {
            atomicBoolean.set(true);
            Log.d("pf.f", "performTransaction: SELECT_NEXT app");
          }
          just = Single.just(paymentConfig);
        }
        return just;
      }
    }
  }

  public MultiStepMapper(Object targetP, int kindP) {
    kind = kindP;
    target = targetP;
  }

}
