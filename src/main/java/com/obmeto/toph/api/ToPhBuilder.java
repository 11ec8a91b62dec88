/*
 * Wraps each endpoint of the terminal server in an RxJava Single, Observable or Completable, built
 * on a Retrofit ToPhApi instance that reInitToPhApi can swap. Calls that send a body first
 * serialize it with Gson, wrap it as an unsigned JWS and encrypt it to a JWE under the server's
 * RSA key; encryptRequest fetches that key through GetJwtPubCert2 on first use and caches it in
 * fgpSrvPubKey. Activation and attestation calls authorise with an activation reference, while
 * most terminal calls take the attestation token from MvpStub.getAttToken. Each call is enqueued
 * asynchronously and answered through a DefaultParser subclass, whose OnParseResult turns a
 * successful ResultEntity into an emission and anything else into an HttpException carrying the
 * code and error.
 */
package com.obmeto.toph.api;

import android.util.Log;

import by.melrano.review.exception.ReviewLimitException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.ApiEntities.EmailBatchTrxnsRequest;
import com.obmeto.toph.api.entity.ApiEntities.EmailTransactionsReportRequest;
import com.obmeto.toph.api.entity.ApiEntities.RequestEmailReceiptRequest;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.DataEntities.Batch;
import com.obmeto.toph.api.entity.DataEntities.CVMLimits;
import com.obmeto.toph.api.entity.DataEntities.PagedBatches;
import com.obmeto.toph.api.entity.DataEntities.PagedTransactions;
import com.obmeto.toph.api.entity.DataEntities.ReceiptLink;
import com.obmeto.toph.api.entity.DataEntities.ReceiptSms;
import com.obmeto.toph.api.entity.DataEntities.TerminalDetails;
import com.obmeto.toph.api.entity.DataEntities.TerminalState;
import com.obmeto.toph.api.entity.DataEntities.Transaction;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.JwtRq;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.api.entity.ReviewRq;
import com.obmeto.toph.api.entity.SoftUpdate;
import com.obmeto.toph.flow.history.HistoryFilter;
import com.obmeto.toph.flow.payment.TerminalIsLockedException;
import com.obmeto.toph.helper.BerTlvResult;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.security.AttestationSecurityManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.security.CryptoApi;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.KeyLoader;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.JWE;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.utils.NoCredentialsException;
import com.obmeto.toph.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no Rx state of its own between calls apart from the cached server key and the current
 * ToPhApi, so one instance can serve every screen; every public method returns a cold stream that
 * does its network work only when subscribed.
 */
public class ToPhBuilder {
    private final static String TAG = ToPhBuilder.class.getCanonicalName();
    /**
     * Cached server RSA key used by encryptRequest. Null means not yet fetched. GetJwtPubCert and
     * GetJwtPubCert2 set it on success and reInitToPhApi clears it. While it is null, every
     * encryptRequest call starts its own certificate fetch.
     */
    private RSAPublicKey fgpSrvPubKey = null;
    /**
     * Not final because reInitToPhApi replaces it. The emitter lambdas read this field when they
     * run at subscription, so a stream subscribed after a re-init talks to the new instance.
     */
    private ToPhApi toPhApi;
    private final Provider<ToPhApi> toPhApiFactory;
    private final Gson gson;
    private final ActivationManager activationManager;
    private final SignKeyContainer signKeyContainer;
    private final LocationManager locationManager;
    private final JWE jwe;
    private final Repository repository;

    /**
     * Markers inside the URL templates below; replacePathParam swaps them for URL-encoded
     * references before a call is made.
     */
    private final String BATCH_PLACEHOLDER = "{batchRef}";
    private final String TRXN_PLACEHOLDER = "{trxRef}";

    /**
     * Leading segment shared by every endpoint path in this class, so changing it moves all of
     * them at once.
     */
    private final String SUFF = "v4";
    private final String URL_ACTIVATIONS = SUFF + "/api/mt/activations";
    private final String URL_ACTIVATIONS_CONFIRMATION = URL_ACTIVATIONS + "/confirmation";
    private final String URL_ACTIVATIONS_ATTESTATION = URL_ACTIVATIONS + "/attestation";
    private final String URL_ACTIVATIONS_ATTESTATION_CONFIRMATION = URL_ACTIVATIONS + "/attestation/confirmation";
    private final String URL_TERMINAL = SUFF + "/api/mt/terminal";
    private final String URL_TERMINAL_BATCHES = URL_TERMINAL + "/batches";
    private final String URL_TERMINAL_TRANSACTIONS = URL_TERMINAL + "/transactions";
    /**
     * Single-transaction path, for example "v4/api/mt/terminal/transactions/{trxRef}";
     * DeleteTransaction and GetTransaction fill it with the caller's reference.
     */
    private final String URL_TERMINAL_TRANSACTION = URL_TERMINAL + "/transactions/" + TRXN_PLACEHOLDER;
    /**
     * Same shape as the single-transaction path but with the literal segment "current" in place of
     * a reference, used by GetCurrentTransaction.
     */
    private final String URL_CURRENT_TRANSACTION = URL_TERMINAL + "/transactions/current";
    private final String URL_TERMINAL_TRANSACTIONS_CONFIRMATION = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/confirmation";
    private final String URL_TERMINAL_TRANSACTIONS_SIGNATURE = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/signature";
    private final String URL_TERMINAL_TRANSACTIONS_REPORT = URL_TERMINAL_TRANSACTIONS + "/report";
    private final String URL_EMAIL_RECEIPT = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/email";
    private final String URL_REVERSE_TRANSACTION = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/reversal";
    /**
     * Holds the same string as URL_TERMINAL_BATCHES; GetBatches uses this one, while Cutoff uses
     * the other.
     */
    private final String URL_BATCHES = URL_TERMINAL + "/batches";
    private final String URL_BATCHES_CURRENT = URL_BATCHES + "/current";
    private final String URL_BATCH_BY_REF = URL_BATCHES + "/" + BATCH_PLACEHOLDER;
    private final String URL_BATCH_TRANSACTIONS = URL_BATCH_BY_REF + "/transactions";

    private final String URL_EMAIL_BATCH_TRANSACTIONS = URL_BATCH_BY_REF + "/transactions/email";
    /**
     * Certificate endpoint used only by GetJwtPubCert, which checks the returned key against a
     * stored fingerprint.
     */
    private final String URL_GET_SERVER_CERT = SUFF + "/api/mt/info/jwt";
    /**
     * Certificate endpoint used by GetJwtPubCert2, which is the path encryptRequest takes when no
     * key is cached.
     */
    private final String URL_GET_SERVER_CERT2 = SUFF + "/api/mt/info/jwt2";
    private final String URL_SEND_REVIEW = SUFF + "/api/mt/feedback";

    private final String URL_RECEIPT_TRANSACTION_LINK = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/receipt/link";
    private final String URL_RECEIPT_TRANSACTION = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/receipt";
    private final String URL_SMS_TRANSACTION = URL_TERMINAL_TRANSACTIONS + "/" + TRXN_PLACEHOLDER + "/sms";

    private final String URL_GET_VERSION = SUFF + "/api/mt/softupdate";

    /**
     * reInitToPhApi runs before gson and jwe are assigned. That works because it only touches
     * fgpSrvPubKey and toPhApi, so the order must stay that way if reInitToPhApi ever starts using
     * either field.
     */
    public ToPhBuilder(final Provider<ToPhApi> toPhApiFactory, final Gson gson, final ActivationManager activationManager, final SignKeyContainer signKeyContainer, LocationManager locationManager, Repository repository) {
        this.toPhApiFactory = toPhApiFactory;
        this.activationManager = activationManager;
        this.signKeyContainer = signKeyContainer;
        this.locationManager = locationManager;
        this.repository = repository;
        reInitToPhApi();
        this.gson = gson;
        this.jwe = new JWE(gson);
    }

    /**
     * Encodes value with URLEncoder using UTF-8 form encoding and replaces every occurrence of the
     * marker. For example the trxRef "a b/c" becomes "a+b%2Fc". A null value makes URLEncoder
     * throw; because callers run this inside Single.create or Completable.create, the exception
     * reaches the subscriber as an error instead of escaping.
     */
    private String replacePathParam(String pattern, String param, String value) throws Exception {
        return pattern.replace(param, URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * Starts activation without any bearer header, since no reference exists yet. The request
     * factory takes terminalId before merchantId, the reverse of this method's parameter order,
     * and also carries the certificates and the current location. The Observable emits the parsed
     * response once and then completes.
     */
    public Observable<ApiEntities.CreateActivationResponse> CreateActivation(String merchantId, String terminalId, String activationCode, Certificate[] certificates) {
        return encryptRequest(gson.toJson(ApiEntities.CreateActivationRequest.createActivation(terminalId, merchantId, activationCode, certificates, locationManager.getCurrentLocation())))
                .flatMapObservable(encryptedRequest -> Observable.create(
                        emitter -> {
                            // Runs only after encryption succeeds, so a failed key fetch or
                            // encryption ends the stream before any activation request is sent.
                            toPhApi.CreateActivation(URL_ACTIVATIONS, encryptedRequest).enqueue(
                                    new DefaultParser<ApiEntities.CreateActivationResponse>(gson, ApiEntities.CreateActivationResponse.class, jwe, activationManager) {
                                        @Override
                                        public void OnParseResult(ResultEntity<ApiEntities.CreateActivationResponse> result) {
                                            // DefaultParser has already turned the raw String
                                            // response into a ResultEntity; success emits the
                                            // entity and completes, so subscribers see exactly one
                                            // item.
                                            if (result.isSuccessful()) {
                                                emitter.onNext(result.getEntity());
                                                emitter.onComplete();
                                            } else {
                                                // tryOnError is used so that an error arriving after
                                                // the subscriber has disposed is dropped instead of
                                                // being routed to RxJava's global error handler.
                                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                            }
                                        }
                                    }
                            );
                        }
                        )
                );
    }

    /**
     * Confirms a pending activation, authorised by the activation reference as a bearer token. The
     * null check sits inside the inner create, so the server key is still fetched and the body
     * encrypted before a missing reference is reported.
     */
    public Observable<ApiEntities.ConfirmActivationResponse> ConfirmActivation(String activationRef, String confirmationCode, Certificate[] certificates) {
        return encryptRequest(gson.toJson(new ApiEntities.ConfirmActivationRequest(confirmationCode, certificates)))
                .flatMapObservable(encryptedRequest -> Observable.create(
                        emitter -> {
                            // A missing reference means activation never produced one; it surfaces
                            // as NoCredentialsException with the not-activated code rather than as
                            // a request with an empty bearer.
                            if (activationRef == null) {
                                emitter.onError(new NoCredentialsException(LibraryException.LibraryExceptionCode.EXC_NOT_ACTIVATED));
                                return;
                            }
                            toPhApi.ConfirmActivation(URL_ACTIVATIONS_CONFIRMATION, Utils.addBearer(activationRef), encryptedRequest)
                                    .enqueue(new DefaultParser<ApiEntities.ConfirmActivationResponse>(gson, ApiEntities.ConfirmActivationResponse.class, jwe, activationManager) {
                                        @Override
                                        public void OnParseResult(ResultEntity<ApiEntities.ConfirmActivationResponse> result) {
                                            // Skips both emission and error once the subscriber is
                                            // gone, so a late response after cancellation has no
                                            // effect.
                                            if (!emitter.isDisposed()) {
                                                if (result.isSuccessful()) {
                                                    // Emits a newly constructed empty response rather
                                                    // than the parsed entity, so callers learn only that
                                                    // confirmation succeeded and get nothing from the
                                                    // response body.
                                                    emitter.onNext(new ApiEntities.ConfirmActivationResponse());
                                                    emitter.onComplete();
                                                } else {
                                                    emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                                }
                                            }
                                        }
                                    });
                        }
                )
        );
    }

    /**
     * Sends an encrypted location payload to the attestation endpoint. zipWith makes both the
     * encryption and the attestation manager's init checks succeed before the request goes out,
     * and if either fails the whole Observable fails.
     */
    public Observable<ApiEntities.AttestationResponse> Attestation(String reference) {
        Log.d(TAG, "Attestation: start");
        final AttestationSecurityManager attestationSecurityManager = AttestationSecurityManager.getInstance();
        return encryptRequest(gson.toJson(new ApiEntities.AttestationRequest(locationManager.getCurrentLocation())))
                .zipWith(attestationSecurityManager.getInitChecks().getValue(TophApp.getInstance()), (request, value) -> {
                    attestationSecurityManager.pushValue(HexConverter.byteArrayToHexString(AttestationSecurityManager.getHex(61441L, value)));
                    return request;
                }).flatMapObservable(encryptedRequest -> Observable.create(
                        emitter -> {
                            // Checked after encryption and the init checks have already run, so
                            // those steps, including pushValue, happen even when the reference is
                            // missing.
                            if (reference == null) {
                                emitter.onError(new NoCredentialsException(LibraryException.LibraryExceptionCode.EXC_NOT_ACTIVATED));
                                return;
                            }
                            toPhApi.Attestation(URL_ACTIVATIONS_ATTESTATION, Utils.addBearer(reference), encryptedRequest).enqueue(
                                    new DefaultParser<ApiEntities.AttestationResponse>(gson, ApiEntities.AttestationResponse.class, jwe, activationManager) {
                                        @Override
                                        protected void OnParseResult(ResultEntity<ApiEntities.AttestationResponse> result) {
                                            if (result.isSuccessful()) {
                                                emitter.onNext(result.getEntity());
                                                emitter.onComplete();
                                            } else {
                                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                            }
                                        }
                                    });
                        }
                )
        );

    }

    /**
     * Unlike Attestation, this checks the reference before doing anything else. A missing
     * reference therefore fails at once, with no key fetch, no confirm checks and no value pushed
     * to the attestation manager.
     */
    public Observable<ApiEntities.ConfirmAttestationResponse> ConfirmAttestation(String reference, String hash, String uuid) {
        Log.d(TAG, "ConfirmAttestation: start");
        final AttestationSecurityManager attestationSecurityManager = AttestationSecurityManager.getInstance();
        if (reference == null) {
            return Observable.error(new NoCredentialsException(LibraryException.LibraryExceptionCode.EXC_NOT_ACTIVATED));
        }
        return encryptRequest(gson.toJson(new ApiEntities.ConfirmAttestationRequest(hash, uuid)))
                .zipWith(attestationSecurityManager.getConfirmChecks().getValue(TophApp.getInstance()), (request, value) -> {
                    attestationSecurityManager.pushValue(HexConverter.byteArrayToHexString(AttestationSecurityManager.getHex(61442L, value)));
                    return request;
                }).flatMapObservable(
                        encryptedRequest -> confirmAttestationRequest(encryptedRequest, reference)
                );
    }

    /**
     * Posts the confirmation with the activation reference as bearer. Its success branch is
     * stricter than HTTP status alone, as the next steps show.
     */
    private Observable<ApiEntities.ConfirmAttestationResponse> confirmAttestationRequest(String encryptedConfirmAttestRequest,String reference) {
        return Observable.create(
                emitter -> {
                    toPhApi.ConfirmAttestation(URL_ACTIVATIONS_ATTESTATION_CONFIRMATION, Utils.addBearer(reference), encryptedConfirmAttestRequest).enqueue(
                            new DefaultParser<ApiEntities.ConfirmAttestationResponse>(gson, ApiEntities.ConfirmAttestationResponse.class, jwe, activationManager) {
                                @Override
                                protected void OnParseResult(ResultEntity<ApiEntities.ConfirmAttestationResponse> result) {
                                    if (result.isSuccessful()) {
                                        ApiEntities.ConfirmAttestationResponse res = result.getEntity();
                                        // A 2xx reply without a usable attestation token is still
                                        // treated as a failure. The message names which case
                                        // occurred, "null" or "empty", to help tell them apart in
                                        // logs.
                                        if (res.getAttToken() == null || res.getAttToken().isEmpty()) {
                                            emitter.tryOnError(new Exception("Attestation token is " + (res.getAttToken() == null ? "null" : "empty")));
                                            return;
                                        }
                                        Log.d(TAG, "ConfirmAttestation: success");
                                        emitter.onNext(result.getEntity());
                                        emitter.onComplete();
                                    } else {
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                    }
                                }
                            });
                }
        );
    }

    /**
     * Removes the activation on the server and sends the wipe reason, serialized directly, as the
     * encrypted body. A null reference completes at once without any network call, so calling this
     * twice after the reference is cleared is harmless.
     */
    public Completable DeleteActivation(String reference, ApiEntities.WipeReason wipeReason) {
        if (reference == null) {
            Log.d(TAG, "Delete activation: Activation reference is already lost");
            return Completable.complete();
        }

        return encryptRequest(gson.toJson(wipeReason))
                .flatMapCompletable(encryptedRequest -> Completable.create(
                        emitter -> {
                            // DefaultParser is typed to Object because only success or failure
                            // matters here; any response body is ignored.
                            toPhApi.DeleteActivation(URL_ACTIVATIONS, Utils.addBearer(reference), encryptedRequest)
                                    .enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {
                                        @Override
                                        public void OnParseResult(ResultEntity<Object> result) {
                                            if (result.isSuccessful())
                                                emitter.onComplete();
                                            else
                                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                        }
                                    });
                        }
                )
        );
    }

    /**
     * Fetches this terminal's details with the attestation token as bearer. A null token fails
     * with AttestationTokenExpiredException before any request, the same guard most terminal
     * methods below repeat.
     */
    public Single<DataEntities.TerminalDetails> GetApplicationTerminal(MvpStub mvpContext) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.GetApplicationTerminal(URL_TERMINAL, Utils.addBearer(attToken))
                    .enqueue(new DefaultParser<TerminalDetails>(gson, TerminalDetails.class, jwe, activationManager) {
                                 @Override
                                 public void OnParseResult(ResultEntity<TerminalDetails> result) {
                                     if (result.isSuccessful()) {
                                         TerminalDetails details = result.getEntity();
                                         // A successful reply with no entity means the server has
                                         // no application terminal for this token, reported as
                                         // NoCredentialsException with its own code.
                                         if (details == null) {
                                             emitter.tryOnError(new NoCredentialsException(LibraryException.LibraryExceptionCode.EXC_NO_APPLICATION_TERMINAL));
                                             return;
                                         } else if (details.cvmLimits == null) {
                                             // Missing CVM limits are replaced with a default
                                             // CVMLimits object, so code that reads
                                             // details.cvmLimits after this never has to check for
                                             // null.
                                             details.cvmLimits = new CVMLimits();
                                         }
                                         emitter.onSuccess(details);
                                     } else {
                                         emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                     }
                                 }
                             }
                    );
        });
    }

    /**
     * Reads the terminal's current transaction. The entity is always wrapped in a new
     * TransactionWrapper, so the Single emits a non-null value even when the parsed transaction
     * itself is null.
     */
    public Single<ApiEntities.TransactionWrapper> GetCurrentTransaction(MvpStub mvpContext) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.GetTransaction(URL_CURRENT_TRANSACTION, Utils.addBearer(attToken)).enqueue(new DefaultParser<Transaction>(gson, Transaction.class, jwe, activationManager) {
                @Override
                public void OnParseResult(ResultEntity<Transaction> result) {
                    if (result.isSuccessful()) {
                        Transaction transaction = result.getEntity();
                        emitter.onSuccess(new ApiEntities.TransactionWrapper(transaction));
                    } else {
                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                    }
                }
            });
        });
    }

    /**
     * Lists transactions in a date range and page. The filter supplies the since and until dates
     * already formatted as strings, and its offset and page size are narrowed to int through
     * intValue before they reach the API.
     */
    public Single<PagedTransactions> GetTransactions(MvpStub mvpContext, HistoryFilter historyFilter) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.GetTransactions(URL_TERMINAL_TRANSACTIONS,
                    Utils.addBearer(attToken),
                    historyFilter.getStringDateSince(),
                    historyFilter.getStringDateUntil(),
                    historyFilter.getItemOffset().intValue(),
                    historyFilter.getPageSize().intValue()
            ).enqueue(new DefaultParser<PagedTransactions>(gson, PagedTransactions.class, jwe, activationManager) {
                @Override
                public void OnParseResult(ResultEntity<DataEntities.PagedTransactions> result) {
                    if (result.isSuccessful()) {
                        emitter.onSuccess(result.getEntity());
                    } else {
                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                    }
                }
            })
            ;
        });
    }

    /**
     * Confirms the transaction named by trxRef. There is no request body; the reference travels
     * only in the URL path.
     */
    public Single<Transaction> ConfirmTransaction(MvpStub mvpContext, String trxRef) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.ConfirmTransaction(replacePathParam(URL_TERMINAL_TRANSACTIONS_CONFIRMATION, TRXN_PLACEHOLDER, trxRef), Utils.addBearer(attToken)).enqueue(new DefaultParser<Transaction>(gson, Transaction.class, jwe, activationManager) {
                @Override
                public void OnParseResult(ResultEntity<Transaction> result) {
                    if (result.isSuccessful())
                        emitter.onSuccess(result.getEntity());
                    else
                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                }
            });
        });
    }

    /**
     * Uploads the signature image as raw application/octet-stream bytes, with no JWE encryption.
     * The RequestBody is built when this method is called, not at subscription, and the same body
     * object is reused if the Completable is subscribed more than once.
     */
    public Completable SetTransactionSignature(MvpStub mvpContext, String trxRef, byte[] image) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), image);
        return Completable.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.SendTransactionSignature(replacePathParam(URL_TERMINAL_TRANSACTIONS_SIGNATURE, TRXN_PLACEHOLDER, trxRef),
                    Utils.addBearer(attToken), body)
                    .enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {
                        @Override
                        public void OnParseResult(ResultEntity<Object> result) {
                            if (result.isSuccessful())
                                emitter.onComplete();
                            else
                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                        }
                    });
        });
    }

    /**
     * Asks the server to email the receipt for trxRef. The address is sent encrypted in the body,
     * and the token check happens only after encryption has succeeded.
     */
    public Completable RequestEmailReceipt(MvpStub mvpContext, String trxRef, String email) {
        return encryptRequest(gson.toJson(new RequestEmailReceiptRequest(email)))
                .flatMapCompletable(encryptedRequest -> Completable.create(emitter -> {
                    String attToken = mvpContext.getAttToken();
                    if (attToken == null) {
                        emitter.tryOnError(new AttestationTokenExpiredException());
                        return;
                    }
                    toPhApi.RequestEmailReceipt(replacePathParam(URL_EMAIL_RECEIPT, TRXN_PLACEHOLDER, trxRef),
                            Utils.addBearer(attToken), encryptedRequest)
                            .enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {
                                @Override
                                public void OnParseResult(ResultEntity<Object> result) {
                                    if (result.isSuccessful())
                                        emitter.onComplete();
                                    else
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                }
                            });
                }));
    }

    /**
     * Creates a transaction from card data and payment context. The request constructor takes its
     * arguments in a different order from this method (rrn after description, authorisationCode
     * before location, cvmMethod last), so new parameters must be matched by position with care.
     * The current location is added here.
     */
    public Observable<Transaction> CreateTransaction(MvpStub mvpContext, Long amount, Integer currency, ByteArray rrn,
                                                     ByteArray serverTxn, ByteArray pinBlock, ByteArray recipientCode,
                                                     String recipientAccount, String description, boolean signOnline,
                                                     BerTlvResult.PaymentSystem ps, BerTlvResult.PaymentKernel pk,
                                                     BerTlvResult.HostCVMMethod cvmMethod, String authorisationCode) {
        return encryptRequest(gson.toJson(new ApiEntities.CreateTransactionRequest(amount,
                currency,
                serverTxn,
                pinBlock,
                recipientCode,
                recipientAccount,
                description,
                rrn,
                signOnline,
                ps,
                pk,
                authorisationCode,
                locationManager.getCurrentLocation(),
                cvmMethod)))
                .flatMapObservable(encryptedRequest -> Observable.create(
                        emitter -> {
                            String attToken = mvpContext.getAttToken();
                            if (attToken == null) {
                                emitter.tryOnError(new AttestationTokenExpiredException());
                                return;
                            }
                            // The final boolean is passed to ToPhApi.CreateTransaction as a
                            // literal, so every transaction created through this method sends the
                            // same value.
                            toPhApi.CreateTransaction(URL_TERMINAL_TRANSACTIONS,
                                    Utils.addBearer(attToken),
                                    encryptedRequest, true)
                                    .enqueue(new DefaultParser<Transaction>(gson, Transaction.class, jwe, activationManager) {
                                        @Override
                                        public void OnParseResult(ResultEntity<Transaction> result) {
                                            if (result.isSuccessful()) {
                                                // Emits the created transaction and completes, so
                                                // subscribers get exactly one item; a failed reply
                                                // emits no item at all.
                                                emitter.onNext(result.getEntity());
                                                Log.d(TAG, "CreateTransaction: success");
                                                emitter.onComplete();
                                            } else
                                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                        }
                                    });
                        }
                        )
                );
    }

    /**
     * Reverses a transaction. The request, including the current location, is built when this
     * method is called, while the token check and the choice of path happen later at subscription
     * inside the inner Single.
     */
    public Single Reversal(MvpStub mvpContext,
                           String trxRef,
                           String RRN,
                           long amount,
                           ByteArray receipt,
                           String stan,
                           String authCode,
                           String originalRefnum,
                           String currency) {
        return encryptRequest(gson.toJson(new ApiEntities.ReversalRequest(
                        RRN,
                        locationManager.getCurrentLocation(),
                        amount,
                        currency,
                        receipt,
                        stan.toString(),
                        authCode,
                        originalRefnum
                        )
                )).flatMap(encryptedRequest -> Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            // The original reference is used unless it is missing or all zeros
            String trancIdStr;
            if (originalRefnum != null && originalRefnum.length() > 0 && !"000000000000".equals(originalRefnum)) {
                trancIdStr = replacePathParam(URL_REVERSE_TRANSACTION, TRXN_PLACEHOLDER, originalRefnum);
            } else {
                // An empty or all-zero originalRefnum falls through to here; for example trxRef
                // "T1" gives "v4/api/mt/terminal/transactions/T1/reversal", while originalRefnum
                // "123456789012" would have produced ".../transactions/123456789012/reversal".
                trancIdStr = replacePathParam(URL_REVERSE_TRANSACTION, TRXN_PLACEHOLDER, trxRef);
            }

            toPhApi.ReverseTransaction(trancIdStr,
                    Utils.addBearer(attToken), encryptedRequest)
                    .enqueue(new DefaultParser<Transaction>(gson, Transaction.class, jwe, activationManager) {
                        @Override
                        public void OnParseResult(ResultEntity<Transaction> result) {
                            if (result.isSuccessful()) {
                                // The reversed transaction returned by the server is what the raw
                                // Single emits.
                                emitter.onSuccess(result.getEntity());
                            } else {
                                result.getError();
                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                            }
                        }
                    });
        }));
    }

    /**
     * Posts an encrypted payload holding only the current location to the terminal batches path.
     * Completes on success and returns no data.
     */
    public Completable Cutoff(MvpStub mvpContext) {
        return encryptRequest(gson.toJson(new ApiEntities.CutOffRequest(locationManager.getCurrentLocation()))).flatMapCompletable(
                encryptedRequest -> Completable.create(
                        emitter -> {
                            String attToken = mvpContext.getAttToken();
                            if (attToken == null) {
                                emitter.tryOnError(new AttestationTokenExpiredException());
                                return;
                            }
                            toPhApi.CutOffTerminal(URL_TERMINAL_BATCHES, Utils.addBearer(attToken), encryptedRequest).enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {
                                @Override
                                public void OnParseResult(ResultEntity<Object> result) {
                                    if (result.isSuccessful())
                                        emitter.onComplete();
                                    else
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                }
                            });
                        }
                )
        );
    }

    /**
     * Requests the receipt link for a transaction. No body is sent, and the transaction id goes
     * into the path after URL encoding.
     */
    public Single<ReceiptLink> GetLinkReceipt(MvpStub mvpContext, String transactionId) {
        return Single.create(
                emitter -> {
                    String attToken = mvpContext.getAttToken();
                    if (attToken == null) {
                        emitter.tryOnError(new AttestationTokenExpiredException());
                        return;
                    }
                    toPhApi.GetLinkReceipt(replacePathParam(URL_RECEIPT_TRANSACTION_LINK, TRXN_PLACEHOLDER, transactionId), Utils.addBearer(attToken))
                            .enqueue(new DefaultParser<DataEntities.ReceiptLink>(gson, DataEntities.ReceiptLink.class, jwe, activationManager) {
                                @Override
                                public void OnParseResult(ResultEntity<DataEntities.ReceiptLink> result) {
                                    if (result.isSuccessful())
                                        emitter.onSuccess(result.getEntity());
                                    else
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));

                                }
                            });
                }
        );
    }

    /**
     * Sends the receipt link to a phone number, with the number encrypted in the body. The reply
     * is parsed as a ReceiptLink, but only success or failure is passed on.
     */
    public Completable SendLinkReceiptSMS(MvpStub mvpContext, String transactionId, String phone) {
        return encryptRequest(gson.toJson(ReceiptSms.get(phone)))
                .flatMapCompletable(encryptedRequest -> Completable.create(emitter -> {
                    String attToken = mvpContext.getAttToken();
                    if (attToken == null) {
                        emitter.tryOnError(new AttestationTokenExpiredException());
                        return;
                    }
                    toPhApi.SendLinkReceiptSMS(replacePathParam(URL_SMS_TRANSACTION, TRXN_PLACEHOLDER, transactionId),
                            Utils.addBearer(attToken), encryptedRequest)
                            .enqueue(new DefaultParser<ReceiptLink>(gson, ReceiptLink.class, jwe, activationManager) {
                                @Override
                                public void OnParseResult(ResultEntity<ReceiptLink> result) {
                                    if (result.isSuccessful())
                                        emitter.onComplete();
                                    else
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                }
                            });
                }));
    }

    /**
     * Loads the batch the terminal currently has open, through the fixed "current" path with no
     * reference.
     */
    public Single<Batch> GetCurrentBatch(MvpStub mvpContext) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.GetCurrentBatch(URL_BATCHES_CURRENT, Utils.addBearer(attToken))
                    .enqueue(new DefaultParser<Batch>(gson, Batch.class, jwe, activationManager) {
                        @Override
                        public void OnParseResult(ResultEntity<DataEntities.Batch> result) {
                            if (result.isSuccessful())
                                emitter.onSuccess(result.getEntity());
                            else
                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                        }
                    });
        });
    }

    /**
     * Loads a single batch by reference; the reference is URL-encoded into the batch path in place
     * of the batch marker.
     */
    public Single<Batch> GetBatch(MvpStub mvpContext, String reference) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.GetBatch(replacePathParam(URL_BATCH_BY_REF, BATCH_PLACEHOLDER, reference),
                    Utils.addBearer(attToken))
                    .enqueue(new DefaultParser<Batch>(gson, Batch.class, jwe, activationManager) {
                        @Override
                        public void OnParseResult(ResultEntity<Batch> result) {
                            if (result.isSuccessful())
                                emitter.onSuccess(result.getEntity());
                            else
                                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                        }
                    });
        });
    }

    /**
     * Pages through batches. Offset and limit are passed to the API as long values, unlike the
     * transaction lists, which narrow their filter values to int.
     */
    public Single<PagedBatches> GetBatches(MvpStub mvpContext, long offset, long limit) {
        return Single.create(
                emitter -> {
                    String attToken = mvpContext.getAttToken();
                    if (attToken == null) {
                        emitter.tryOnError(new AttestationTokenExpiredException());
                        return;
                    }
                    toPhApi.GetBatches(URL_BATCHES, Utils.addBearer(attToken), offset, limit)
                            .enqueue(new DefaultParser<PagedBatches>(gson, PagedBatches.class, jwe, activationManager) {
                                @Override
                                protected void OnParseResult(ResultEntity<PagedBatches> result) {
                                    if (result.isSuccessful())
                                        emitter.onSuccess(result.getEntity());
                                    else
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                }
                            });
                }
        );
    }

    /**
     * Lists the transactions of one batch. Only the filter's offset and page size are used, so any
     * date range set in the filter has no effect on this call.
     */
    public Single<PagedTransactions> GetBatchTrxns(MvpStub mvpContext, String batchId, HistoryFilter historyFilter) {
        return Single.create(emitter -> {
            String attToken = mvpContext.getAttToken();
            if (attToken == null) {
                emitter.tryOnError(new AttestationTokenExpiredException());
                return;
            }
            toPhApi.GetBatchTransactions(replacePathParam(URL_BATCH_TRANSACTIONS, BATCH_PLACEHOLDER, batchId),
                    Utils.addBearer(attToken),
                    historyFilter.getItemOffset().intValue(),
                    historyFilter.getPageSize().intValue()
            ).enqueue(new DefaultParser<PagedTransactions>(gson, PagedTransactions.class, jwe, activationManager) {
                @Override
                public void OnParseResult(ResultEntity<PagedTransactions> result) {
                    if (result.isSuccessful()) {
                        emitter.onSuccess(result.getEntity());
                    } else {
                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                    }
                }
            });
        });
    }

    /**
     * Emails a batch's transaction report; the address goes encrypted in the body and the batch id
     * goes into the path.
     */
    public Completable EmailBatchTransactionsReport(MvpStub mvpContext, String batchId, String email) {
        return encryptRequest(gson.toJson(new EmailBatchTrxnsRequest(email)))
                .flatMapCompletable(encryptedRequest -> Completable.create(emitter -> {
                    String attToken = mvpContext.getAttToken();
                    if (attToken == null) {
                        emitter.tryOnError(new AttestationTokenExpiredException());
                        return;
                    }
                    toPhApi.EmailBatchTransactionsReport(replacePathParam(URL_EMAIL_BATCH_TRANSACTIONS, BATCH_PLACEHOLDER, batchId),
                            Utils.addBearer(attToken), encryptedRequest)
                            .enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {
                                @Override
                                public void OnParseResult(ResultEntity<Object> result) {
                                    if (result.isSuccessful())
                                        emitter.onComplete();
                                    else
                                        emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                }
                            });
                }));
    }

    /**
     * Emails a transaction report for a filter. The request body combines the reference, the
     * address, the terminal identifier and the whole filter, and is serialized by Gson.
     */
    public Completable EmailTransactionsReport(MvpStub mvpContext, String trxRef, String email, String terminalIdent, HistoryFilter historyFilter) {
        return encryptRequest(gson.toJson(new EmailTransactionsReportRequest(
                trxRef,
                email,
                terminalIdent,
                historyFilter)))
                .flatMapCompletable(encryptedRequest -> {
                    // Created once for each encrypted request, so the Completable and its
                    // doFinally share one holder for the Retrofit Call they start.
                    AtomicReference<Call<String>> ref = new AtomicReference<>();
                    return Completable.create(emitter -> {
                        String attToken = mvpContext.getAttToken();
                        if (attToken == null) {
                            emitter.tryOnError(new AttestationTokenExpiredException());
                            return;
                        }
                        // The Call is stored before it is enqueued so that doFinally can reach it
                        // even if disposal happens while the request is still in flight.
                        ref.set(toPhApi.EmailTransactionsReport(URL_TERMINAL_TRANSACTIONS_REPORT,
                                Utils.addBearer(attToken), encryptedRequest));
                        ref.get().enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {
                            @Override
                            public void OnParseResult(ResultEntity<Object> result) {
                                if (result.isSuccessful()) {
                                    emitter.onComplete();
                                } else {
                                    emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
                                }
                            }
                        });
                    }).doFinally(() -> {
                        // Runs on completion, error or disposal. The null check covers the path
                        // where the token was missing and no Call was ever made; cancelling stops
                        // an in-flight request when the subscriber disposes early.
                        if (ref.get() != null && !ref.get().isCanceled())
                            ref.get().cancel();
                    });
                });
    }

    /**
     * Calls ToPhApi.DeleteTransaction on the single-transaction path and emits the transaction
     * from the reply. The token is read and wrapped as a bearer in a single step, with no separate
     * null branch.
     */
    public Single<Transaction> DeleteTransaction(MvpStub mvpContext, String trxRef) {
        return Single.create(emitter ->
                toPhApi.DeleteTransaction(replacePathParam(URL_TERMINAL_TRANSACTION, TRXN_PLACEHOLDER, trxRef),
                        Utils.addBearer(mvpContext.getAttToken()))
                        .enqueue(new DefaultParser<Transaction>(gson, Transaction.class, jwe, activationManager) {
                            @Override
                            public void OnParseResult(ResultEntity<Transaction> result) {
                                if (result.isSuccessful())
                                    emitter.onSuccess(result.getEntity());
                                else
                                    emitter.tryOnError(new HttpException(result.getCode(), result.getError()));

                            }
                        }));
    }

    /**
     * Fetches one transaction by reference. WaitInProcessTransaction polls through this method,
     * creating one new Single per poll.
     */
    public Single<Transaction> GetTransaction(MvpStub mvpContext, String trxRef) {
        return Single.create(emitter -> toPhApi.GetTransaction(replacePathParam(URL_TERMINAL_TRANSACTION, TRXN_PLACEHOLDER, trxRef),
                Utils.addBearer(mvpContext.getAttToken()))
                .enqueue(new DefaultParser<Transaction>(gson, Transaction.class, jwe, activationManager) {
                    @Override
                    public void OnParseResult(ResultEntity<Transaction> result) {
                        if (result.isSuccessful())
                            emitter.onSuccess(result.getEntity());
                        else
                            emitter.tryOnError(new HttpException(result.getCode(), result.getError()));

                    }
                }));
    }

    /**
     * Polls until the transaction leaves PROCESSING. interval ticks every second starting one
     * second after subscription, and concatMapSingle runs at most one GetTransaction at a time, so
     * a slow reply delays the next poll instead of overlapping it. filter drops PROCESSING results
     * and take(1) ends on the first other status. Any poll error ends the wait, and after 120000
     * ms with no result the Single fails with a TimeoutException, which allows about 120 polls if
     * replies are quick.
     */
    public Single<Transaction> WaitInProcessTransaction(MvpStub mvpContext, String trxRef) {
        return Single.fromObservable(
                Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .concatMapSingle((input) -> GetTransaction(mvpContext, trxRef))
                        .filter((transaction -> (transaction.status != DataEntities.TransactionStatus.PROCESSING)))
                        .take(1)
        ).timeout(120000, TimeUnit.MILLISECONDS);
    }

    /**
     * Loads terminal details and stores them in the MvpStub before they reach the subscriber. A
     * state other than ACTIVE is reported to RxJava's global error handler as
     * TerminalIsLockedException, yet the details are still emitted. A failed load is also reported
     * there, logged, and then still passed on downstream, because doOnError does not swallow the
     * error.
     */
    public Single<TerminalDetails> checkTermState(MvpStub mvpContext) {
        return GetApplicationTerminal(mvpContext).doOnSuccess(details -> {
            Log.d(TAG, "checkTermState: set details");
            mvpContext.setInMemoryTerminalDetails(details);

            if (TerminalState.ACTIVE != details.state) {
                RxJavaPlugins.onError(new TerminalIsLockedException());
            }
        }).doOnError(e -> {
            Log.d(TAG, "checkTermState: cannot set details");
            RxJavaPlugins.onError(e);
            Log.e(TAG, "checkTermState", e);
        });
    }

    /**
     * The ternary runs when the method is called, not at subscription. A Single created while no
     * key is cached will therefore always fetch, even if another call fills the cache before it is
     * subscribed.
     */
    private Single<RSAPublicKey> getRsaPublickey() {
        return fgpSrvPubKey == null ? GetJwtPubCert2() : Single.just(fgpSrvPubKey);
    }

    /**
     * Every encrypted body takes this path: the JSON string is wrapped as a JWS with no signature,
     * then encrypted to a JWE under the server's RSA key. A failed key fetch or encryption error
     * ends the Single, and with it the caller's request.
     */
    private Single<String> encryptRequest(String request) {
        return getRsaPublickey().map(rsaPublicKey -> jwe.encryptToJwe(jwe.encodeJwsNone(request), rsaPublicKey));
    }

    /**
     * Fetches the server certificate, pulls out its public key and compares the key's hash with
     * the fingerprint held by Repository. A mismatch fails with CryptoApiException and leaves the
     * cache unchanged. A match caches the key for encryptRequest and also hands it to
     * SignKeyContainer as the JWS verification key.
     */
    public Single<RSAPublicKey> GetJwtPubCert() {
        return Single.create(
                emitter -> {
                    toPhApi.GetJwtPubCert(URL_GET_SERVER_CERT).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                try {
                                    PublicKey cert = CryptoApi.getPublicKeyFromCertificateString(response.body());
                                    String pin = CryptoApi.getHashForPublicKey(cert);
                                    String confPin = repository.getJwtFingerprint();
                                    Log.d(TAG, "api: pin=" + pin);
                                    Log.d(TAG, "api: confPin=" + confPin);
                                    if (pin.compareTo(confPin) != 0) {
                                        emitter.tryOnError(new CryptoApiException("api: pin not conform to certificate"));
                                        return;
                                    }
                                    // The cast to RSAPublicKey throws for any other key type; that
                                    // exception, like a null stored fingerprint in compareTo, is
                                    // caught below and turned into a CryptoApiException.
                                    fgpSrvPubKey = (RSAPublicKey) cert;
                                    signKeyContainer.setPublicJwsKey(cert);
                                    emitter.onSuccess(fgpSrvPubKey);
                                } catch (Exception e) {
                                    emitter.tryOnError(new CryptoApiException(e));
                                }
                            } else
                                emitter.tryOnError(new HttpException(response.code(), response.errorBody().toString()));
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Handshake failures are passed through unwrapped so subscribers can
                            // tell them apart by type; every other transport failure is wrapped in
                            // a plain Exception.
                            if (t instanceof SSLHandshakeException)
                                emitter.tryOnError(t);
                            else
                                emitter.tryOnError(new Exception(t));
                        }
                    });
                }
        );
    }

    /**
     * Sends feedback authorised by a token the caller supplies, not the one from MvpStub. A 409
     * reply is turned into ReviewLimitException, and any other failure into a bare Exception that
     * carries no code or message.
     */
    public Single<Boolean> SendReview(ReviewRq rq, String token) {
        return encryptRequest(gson.toJson(rq)).flatMap(encryptedRequest ->
                Single.create(emitter -> toPhApi.Review(URL_SEND_REVIEW, Utils.addBearer(token),
                        encryptedRequest)
                        .enqueue(new DefaultParser<Object>(gson, Object.class, jwe, activationManager) {

                            @Override
                            protected void OnParseResult(ResultEntity<Object> result) {
                                if (result.isSuccessful())
                                    emitter.onSuccess(true);
                                else if (result.getCode() == 409) {
                                    emitter.tryOnError(new ReviewLimitException());
                                } else
                                    emitter.tryOnError(new Exception());
                            }

                        })));
    }

    /**
     * Reads the available app versions. The TypeToken keeps the full List<SoftUpdate> type, which
     * Gson needs because a plain class literal would lose the element type to erasure.
     */
    public Single<List<SoftUpdate>> getAppVersion(MvpStub mvpContext) {

        return Single.create(singleEmitter -> {
            toPhApi.GetAppVersion(URL_GET_VERSION, Utils.addBearer(mvpContext.getAttToken()))
                    .enqueue(new DefaultParser<List<SoftUpdate>>(gson, new TypeToken<List<SoftUpdate>>() {
                    }.getType(), jwe, activationManager) {
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            singleEmitter.tryOnError(t);
                        }

                        @Override
                        protected void OnParseResult(ResultEntity<List<SoftUpdate>> result) {
                            singleEmitter.onSuccess(result.getEntity());
                        }
                    });
        });
    }

    /**
     * The payload, with its constant, transport key and a new random UUID, is built when this
     * method is called. Each call therefore carries a different UUID, but resubscribing the same
     * Single resends the same one.
     */
    public Single<RSAPublicKey> GetJwtPubCert2() {
        String payload = gson.toJson(new JwtRq(44, KeyLoader.INSTANCE.getTKey(), UUID.randomUUID().toString()));

        return Single.create(
                emitter -> {
                    toPhApi.GetJwtPubCert2(URL_GET_SERVER_CERT2, payload).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // KeyLoader first unwraps the response body into the
                                    // certificate string; parsing failures from that step or from
                                    // key extraction end up as CryptoApiException through the
                                    // catch below.
                                    final String jwt = response.body() != null ? KeyLoader.INSTANCE.getJwt(response.body()) : "";
                                    PublicKey cert = CryptoApi.getPublicKeyFromCertificateString(jwt);
                                    String pin = CryptoApi.getHashForPublicKey(cert);
                                    Log.d(TAG, "api: pin=" + pin);
                                    // Fills the same cache and JWS key slot as GetJwtPubCert.
                                    // After this, encryptRequest reuses the key until
                                    // reInitToPhApi clears it.
                                    fgpSrvPubKey = (RSAPublicKey) cert;
                                    signKeyContainer.setPublicJwsKey(cert);
                                    emitter.onSuccess(fgpSrvPubKey);
                                } catch (Exception e) {
                                    emitter.tryOnError(new CryptoApiException(e));
                                }
                            } else
                                emitter.tryOnError(new HttpException(response.code(), response.errorBody().toString()));
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (t instanceof SSLHandshakeException)
                                emitter.tryOnError(t);
                            else
                                emitter.tryOnError(new Exception(t));
                        }
                    });
                }
        );
    }

    /**
     * Clears the cached server key so the next encrypted request fetches it again, and takes a
     * fresh ToPhApi from the provider. Calls already enqueued on the previous instance are left
     * running.
     */
    public void reInitToPhApi() {
        Log.d(TAG, "api: re-init api");
        fgpSrvPubKey = null;
        this.toPhApi = toPhApiFactory.get();
    }

}
