/*
 * Runs as a service that other apps drive by intent action to validate an activation token, log
 * out, or activate without a one-time code. onStartCommand answers SERVER_ERROR at once when no
 * network is connected; otherwise it looks up the ActionType for the action and runs the matching
 * method. Each action builds a chain of calls over ApiService, the key store and the session
 * store, keeps the subscription in disposables, and reports the outcome by broadcasting an intent
 * with a result code. It then calls stopService with the request intent. The service runs in the
 * foreground on a notification channel it creates in onCreate.
 */
package com.obmeto.toph.flow.externalAction;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.security.keystore.UserNotAuthenticatedException;

import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.kassa_api.entity.SharedEntities;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import xmercury.ActivationStorage;
import xmercury.ApiException;
import xmercury.ApiService;
import xmercury.AppError;
import xmercury.DeviceInfoProvider;
import xmercury.DeviceMapper;
import xmercury.KeyStoreProvider;
import xmercury.Logger;
import xmercury.ResultWaiter;
import xmercury.SecureKeyStore;
import xmercury.SessionStore;
import xmercury.TokenValidator;
import xmercury.a13;
import xmercury.b13;
import xmercury.c03;
import xmercury.d03;
import xmercury.gb;
import xmercury.hb3;
import xmercury.l03;
import xmercury.nz2;
import xmercury.o03;
import xmercury.y03;

public class ExternalService extends Service {

    static {
        // Runs once when the class loads; a missing library throws UnsatisfiedLinkError before any
        // instance exists.
        System.loadLibrary("toph-native-lib");
    }

    /**
     * These fields are null until assigned from outside, and every action dereferences some of
     * them.
     */
    public SessionStore sessionStore;
    public DeviceInfoProvider deviceInfoProvider;
    public KeyStoreProvider keyStoreProvider;
    public ApiService apiService;
    public TokenValidator tokenValidator;
    public ActivationStorage activationStorage;

    public final a13 disposables = new a13();

    /**
     * Built with this service during field initialization, before onCreate runs.
     */
    public final ResultWaiter resultWaiter = new ResultWaiter(this);

    /**
     * Holds generateRegKeys wrapped by c03.j; activateWithoutOtp is the only method here that uses
     * this field.
     */
    public final c03 keyCreationObservable = c03.j(this::generateRegKeys);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; callers only start the service with intents and get broadcasts
        // back.
        return null;
    }

    public final void createNotificationChannel2() {

        // NotificationChannel needs API 26 or higher; its id must match the one given to the
        // builder in onCreate.
        NotificationChannel serviceChannel = new NotificationChannel(
                "TopForegroundServiceChannelId",
                "Top Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
        );

        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(serviceChannel);
    }

    @Override
    public void onCreate() {
        nz2.b(this);
        Logger.info("ExternalService/onCreate", "ExternalService onCreate");
        super.onCreate();
        createNotificationChannel2();

        // createNotificationChannel2 has already run, so the channel with this id exists;
        // startForeground uses notification id 1.
        gb.e builder = new gb.e(this, "TopForegroundServiceChannelId");
        builder.s(true);
        builder.t(-1);
        startForeground(1, builder.b());

    }

    @Override
    public void onDestroy() {
        Logger.info("ExternalService/onDestroy", "onDestroy Service");
        if (!disposables.h()) {
            disposables.d();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String logs = intent.getStringExtra("com.obmeto.toph.kassa_api.key.LOGS_KEY");
        if (logs != null) {
            Logger.info("ExternalService/onStartCommand", "logs from kassa lib: " + logs);
        }

        if (isOffline()) {
            sendServerError(intent);
        } else {
            // findByAction returns null for an unknown or null action, and execute then throws
            // NullPointerException.
            ActionType.findByAction(intent.getAction()).execute(intent, this);
        }
        // With START_NOT_STICKY a killed service is not recreated until another start request
        // arrives, so a restart never passes a null intent.
        return Service.START_NOT_STICKY;
    }

    public boolean isOffline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // A missing ConnectivityManager and a missing active network both count as offline.
        return activeNetwork == null || !activeNetwork.isConnected();
    }

    public final void sendServerError(Intent intent) {
        String action = intent.getAction();
        // The error reply reuses the request's own action, so the caller receives it on the action
        // it sent.
        Intent errorIntent = new Intent(action);
        errorIntent.putExtra("com.obmeto.toph.kassa_api.key.RESULT_CODE_KEY", SharedEntities.ResultCode.SERVER_ERROR.getValue());
        sendBroadcast(errorIntent);
        stopService(intent);
    }

    /**
     * Maps each accepted action string to the service method that handles it. The base execute
     * throws IllegalStateException, and all three constants override it.
     */
    public enum ActionType {

        ACT_TOKEN_VALIDATE("com.obmeto.toph.kassa_api.action.ACT_TOKEN_VALIDATE_ACTION") {
            @Override
            public void execute(Intent intent, ExternalService service) {
                service.validateToken(intent);
            }
        },
        LOGOUT("com.obmeto.toph.kassa_api.action.LOGOUT_ACTION") {
            @Override
            public void execute(Intent intent, ExternalService service) {
                service.processLogoutRequest(intent);
            }
        },
        ACTIVATION_WITHOUT_OTP("com.obmeto.toph.kassa_api.action.ACTIVATION_WITHOUT_OTP_ACTION") {
            @Override
            public void execute(Intent intent, ExternalService service) {
                service.activateWithoutOtp(intent);
            }
        };

        /**
         * Capacity 3 matches the three constants; the static block fills it once, after the
         * constants exist.
         */
        private static final Map<String, ActionType> map = new HashMap<>(3);

        static {
            for (ActionType actionType : ActionType.values()) {
                map.put(actionType.actionValue, actionType);
            }
        }

        public final String actionValue;

        ActionType(String actionValue) {
            this.actionValue = actionValue;
        }

        public static ActionType findByAction(String action) {
            return map.get(action);
        }

        public void execute(Intent intent, ExternalService service) {
            throw new IllegalStateException("unrecognized action to execute");
        }
    }

    public final void processLogoutRequest(Intent intent) {
        // Without an activation, the caller gets ACTIVATION_REQUIRED and nothing is deleted.
        if (!sessionStore.isActivated()) {
            sendLogoutResult(SharedEntities.ResultCode.ACTIVATION_REQUIRED, intent);
            return;
        }
        String atkRequest = intent.getStringExtra("com.obmeto.toph.kassa_api.key.ATK");
        String atkCached = sessionStore.getActivation().getToken();
        // A non-empty token that differs from the cached one is deleted on the server only;
        // otherwise the cached token is used and local storage is cleared too. For example, a
        // request token A against a cached B deletes A and keeps B; a null or empty request token
        // deletes B and clears storage.
        if (atkRequest != null && !atkRequest.isEmpty() && !atkRequest.equals(atkCached)) {
            wipeActivation(atkRequest, false, intent);
        } else {
            wipeActivation(atkCached, true, intent);
        }
    }
    public final void sendLogoutResult(SharedEntities.ResultCode resultCode, Intent intent) {
        Intent resultIntent = new Intent("com.obmeto.toph.kassa_api.action.LOGOUT_ACTION");
        resultIntent.putExtra("com.obmeto.toph.kassa_api.key.RESULT_CODE_KEY", resultCode.getValue());
        Logger.info("ExternalService/logoutResult", "set result: " + resultCode.getValue());
        sendBroadcast(resultIntent);
        stopService(intent);
    }
    public final void wipeActivation(String atk, Boolean wipeLocal, Intent intent) {
        // The chain joins createWrkKeys with the server delete for atk, using a logged-off reason.
        // onServerDeleted receives wipeLocal, server errors are logged as warnings, and the final
        // pair of callbacks broadcasts SUCCESS or BAD_REQUEST.
        disposables.c(c03.r(this::createWrkKeys).e(apiService.deleteActivation(atk, ApiEntities.WipeReason.from(new AppError(AppError.Type.EXC_LOGGED_OFF)))
                .m(() -> onServerDeleted(wipeLocal))
                .n(error -> {
                    Logger.warn("ExternalService/deleteActivation", error);
                })).D(hb3.b()).u(y03.a()).B(() -> onLogoutSuccess(intent), (error) ->
                onLogoutError(intent, error)));
    }

    public final void createWrkKeys() {
        // Every exception, including the SecurityException for a missing chain, is caught and only
        // logged, so callers never see a failure from here.
        try {
            SecureKeyStore skp = keyStoreProvider.get();
            skp.generateWrkKeys(ApiEntities.Device.fromContext(this), false);
            // The same alias string is read again in onActivationCreated for confirmActivation.
            Certificate[] wrkChain = skp.getCertificateChain("C%;Y~b*jmB\"XT4>.@:LfLS");
            if (wrkChain == null) {
                throw new SecurityException("generate wrk keys error");
            }
            skp.storeChain(wrkChain);
        } catch (Exception e) {
            Logger.info("ExternalService/createWrkKeys", "createWrkKey exception");
        }
    }
    private void onServerDeleted(Boolean localWipe) {
        // wipeActivation always passes a literal, so this boxed value is never null here.
        if (localWipe) {
            activationStorage.clearActivation();
        }
        Logger.info("ExternalService/deleteActivation", "server deleted activation");
    }

    private void onLogoutSuccess(Intent intent) {
        sendLogoutResult(SharedEntities.ResultCode.SUCCESS, intent);
    }

    private void onLogoutError(Intent intent, Throwable error) {
        // The error is dropped; every logout failure maps to BAD_REQUEST.
        sendLogoutResult(SharedEntities.ResultCode.BAD_REQUEST, intent);
    }

    public final void validateToken(Intent intent) {
        String atkRequest = intent.getStringExtra("com.obmeto.toph.kassa_api.key.ATK");
        // The requested token goes into the session before validation starts, whatever the
        // outcome.
        sessionStore.setActivationToken(atkRequest);
        disposables.c(c03.r(this::createWrkKeys)
                .g(tokenValidator.validate(atkRequest))
                .c0(hb3.b())
                .T(y03.a())
                .Z(
                        result -> onTokenValid(intent, result),
                        error -> onTokenInvalid(intent, error)
                ));
    }
    private void onTokenValid(Intent intent, ApiEntities.AttestationResponse attestationResponse) {
        sendTokenValidateResult(true, intent);
    }

    private void onTokenInvalid(Intent intent, Throwable error) {
        sendTokenValidateResult(false, intent);
    }

    public final void sendTokenValidateResult(Boolean isValid, Intent intent) {
        Intent resultIntent = new Intent("com.obmeto.toph.kassa_api.action.ACT_TOKEN_VALIDATE_ACTION");
        // The ATK key carries the boolean result here, not a token, and the result code is SUCCESS
        // even when the token is invalid; callers must read the flag.
        resultIntent.putExtra("com.obmeto.toph.kassa_api.key.ATK", isValid);
        resultIntent.putExtra("com.obmeto.toph.kassa_api.key.RESULT_CODE_KEY", SharedEntities.ResultCode.SUCCESS.getValue());
        Logger.info("ExternalService/validateTokenResult", "set result: " + isValid);
        sendBroadcast(resultIntent);
        stopService(intent);
    }

    @SuppressLint("CheckResult")
    public final void activateWithoutOtp(Intent intent) {
        String repid = intent.getStringExtra("com.obmeto.toph.kassa_api.key.ACT_LOGIN");
        String email = intent.getStringExtra("com.obmeto.toph.kassa_api.key.ACT_EMAIL");
        String password = intent.getStringExtra("com.obmeto.toph.kassa_api.key.ACT_PASSWORD");
        // A missing tax number becomes 0, boxed into a Long.
        Long taxNumber = intent.getLongExtra("com.obmeto.toph.kassa_api.key.ACT_TAX_NUMBER", 0);
        String phone = intent.getStringExtra("com.obmeto.toph.kassa_api.key.ACT_PHONE");
        // Shared between onActivationCreated, which stores the server token, and
        // onActivationConfirmed, which reads it; it starts empty.
        final AtomicReference<String> atk = new AtomicReference<>("");
        activationStorage.prepareActivation();

        // Pairs the reply from createActivationWithoutOtp with the device app code through
        // buildActivationRequest. The request then goes to createActivation, and its reply goes to
        // onActivationCreated. Errors are logged through Logger.exception.
        l03<ApiEntities.ConfirmActivationResponse> createActivationWithoutOtp = l03.n0(apiService.createActivationWithoutOtp(repid, password, phone, email, taxNumber),
                       deviceInfoProvider.getAppCode(),
                (response, appCode) -> buildActivationRequest(response, appCode))

                .c0(hb3.b())
                .T(y03.a())
                .A(this::createActivation)
                .A(response -> onActivationCreated(atk, response))
                .t(error -> Logger.exception("externalService/authWithoutOtp", error));

        // the activation request only runs once key creation reported result 101
        b13 activationResult = keyCreationObservable.h(resultWaiter.await(101))
                .n((Integer keyCreationResult) -> {
                    // Any other result becomes GeneralSecurityException, which onActivationError
                    // maps to FORBIDDEN.
                    if (keyCreationResult.intValue() != 101) {
                        throw new GeneralSecurityException();
                    }
                    return c03.i();
                })
                .g(createActivationWithoutOtp)

                .Z(response -> onActivationConfirmed(atk, intent, response), (error) -> onActivationError(intent, error));

        disposables.c(activationResult);
    }

    private o03<ApiEntities.ConfirmActivationResponse> onActivationCreated(AtomicReference<String> atk, ApiEntities.CreateActivationResponse createActivationResponse) {
                Logger.debug("externalService/authWithoutOtp", "activation token received");
                atk.set(createActivationResponse.getToken());
                // An empty or null server token throws NullPointerException, which
                // onActivationError maps to UNAUTHORISED.
                if (Objects.equals(atk.get(), "") || atk.get() == null) {
                    throw new NullPointerException("token is null");
                }
                // The keys are generated from the server's device data before their certificate
                // chain is read for confirmActivation.
                keyStoreProvider.get().generateWrkKeys(DeviceMapper.toDevice(createActivationResponse.getDeviceData()), false);

        return apiService.confirmActivation(createActivationResponse.getToken(), null, keyStoreProvider.get().getCertificateChain("C%;Y~b*jmB\"XT4>.@:LfLS"));
    }

    private void onActivationConfirmed(AtomicReference<String> atk, Intent intent, ApiEntities.ConfirmActivationResponse confirmActivationResponse) {
                // The token is saved and committed only after confirmation succeeds.
                sessionStore.setActivationToken(atk.get());
                sessionStore.commit();
                sendActivationWithoutOtpResult(SharedEntities.ResultCode.SUCCESS, intent, atk.get());
    }
    private void onActivationError(Intent intent, Throwable error) {

        // An ApiException keeps its own code via ResultCode.find. UserNotAuthenticatedException is
        // itself a GeneralSecurityException, so its UNAUTHORISED test has to come before the
        // FORBIDDEN one. Anything else gives BAD_REQUEST.
        SharedEntities.ResultCode code = error instanceof ApiException
                ? SharedEntities.ResultCode.find(((ApiException) error).getCode())
                : error instanceof UserNotAuthenticatedException || error instanceof NullPointerException
                ? SharedEntities.ResultCode.UNAUTHORISED : error instanceof GeneralSecurityException
                ? SharedEntities.ResultCode.FORBIDDEN : SharedEntities.ResultCode.BAD_REQUEST;
        sendActivationWithoutOtpResult(code, intent, null);


    }

    private ApiEntities.CreateActivationRequest buildActivationRequest(ApiEntities.CreateActivationWithoutOtpResponse createActivationWithoutOtpResponse, String agck) {
        // createWrkKeys runs here as well and swallows its own errors. The request carries the
        // reply id, the app code, and the chain under the alias that generateRegKeys stores.
        createWrkKeys();
            return ApiEntities.CreateActivationRequest
                            .create(
                                    null,
                                    null,
                                    createActivationWithoutOtpResponse.getId(),
                                    null,
                                    agck,
                                    keyStoreProvider.get().getCertificateChain("^P2:jh_Q#X{V8g.e"),
                                    null
                            );
    }

    private o03<ApiEntities.CreateActivationResponse> createActivation(ApiEntities.CreateActivationRequest createActivationRequest) {
        return apiService.createActivation(createActivationRequest);
    }

    public final void sendActivationWithoutOtpResult(SharedEntities.ResultCode resultCode, Intent intent, String atk) {
        Intent resultIntent = new Intent("com.obmeto.toph.kassa_api.action.ACTIVATION_WITHOUT_OTP_ACTION");
        // atk is null for every error result.
        resultIntent.putExtra("com.obmeto.toph.kassa_api.key.ATK", atk);
        resultIntent.putExtra("com.obmeto.toph.kassa_api.key.RESULT_CODE_KEY", resultCode.getValue());
        Logger.info("ExternalService/authWithoutOtpResult", "set result: " + resultCode.getValue());
        sendBroadcast(resultIntent);
        stopService(intent);
    }

    private void generateRegKeys(d03 subscriber) throws GeneralSecurityException {
        if (sessionStore.isActivated()) {
            subscriber.a();
        }
        SecureKeyStore skp = keyStoreProvider.get();
        skp.generateRegKeys(ApiEntities.Device.fromContext(this), Boolean.FALSE);

        Certificate[] regChain = skp.getCertificateChain("^P2:jh_Q#X{V8g.e");
        // A missing chain after generation throws SecurityException. The stored chain uses the
        // alias that buildActivationRequest reads.
        if (regChain == null) {
            throw new SecurityException("generate reg keys error");
        }
        skp.storeChain(regChain);
        Logger.debug("LauncherActivityPresenter/regKeysCreation", "key generated successfully");
        subscriber.a();
    }

}
