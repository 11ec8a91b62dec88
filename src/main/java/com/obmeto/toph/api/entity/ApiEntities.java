/*
 * Holds the request and response shapes exchanged with a backend as JSON; each field's wire name
 * is fixed by its @SerializedName annotation, so the Java field names can change without changing
 * the wire format. Request constructors copy their inputs, and wherever a LocationSnapshot is
 * passed they wrap it in a DataEntities.LocationData at that moment. Activation and attestation
 * requests share one cached Device, built on first use from the application context and Build
 * constants. Some constructors reshape data on the way in: expiry dates are reordered, PIN input
 * blocks become Base64 strings, and report periods become formatted timestamps.
 */
package com.obmeto.toph.api.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.annotations.SerializedName;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.security.Hash;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.ErrorCodes;
import com.obmeto.toph.utils.LibraryException;

import java.lang.ref.WeakReference;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import app.flow.PeriodFilter;

import com.obmeto.toph.BuildConfig;

import location.LocationSnapshot;

import app.util2.PaymentConfig.ChipKernel;
import app.util2.PaymentConfig.CvmMethod;
import app.util2.PaymentConfig.PaymentSystem;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

import org.joda.time.DateTimeZone;

public class ApiEntities {
    /**
     * Log tag for the Device constructor's display-metrics failure; the locale failures log under
     * their own literal tag instead.
     */
    private static final String TAG = ApiEntities.class.getName();

    /**
     * Body of the first activation call: how the user is reached, the device description, a
     * certificate chain and where the device was at the time.
     */
    public static final class CreateActivationRequest {
        @SerializedName("method")
        final ActivationMethod method;
        @SerializedName("rnsId")
        final String rnsId;
        @SerializedName("deviceInfo")
        final Device deviceInfo;
        @SerializedName("certificates")
        final Certificate[] certChain;
        @SerializedName("location")
        final DataEntities.LocationData location;

        public CreateActivationRequest(ActivationMethod method, String rnsId, Device deviceInfo, Certificate[] certChain, LocationSnapshot locationFix) {
            this.method = method;
            this.rnsId = rnsId;
            this.deviceInfo = deviceInfo;
            this.certChain = certChain;
            // The location is converted here, so later changes to the snapshot object are not
            // reflected in the request.
            this.location = new DataEntities.LocationData(locationFix);
        }

        /**
         * Picks the activation channel from the two contact values and fills in the shared Device
         * instance.
         */
        public static CreateActivationRequest createActivation(String phone, String mail, String rnsId, Certificate[] certChain, LocationSnapshot fix) {
            // TextUtils.isEmpty treats null and "" alike, so at least one non-empty contact is
            // required; otherwise the call fails with NullPointerException before anything is
            // built.
            if (TextUtils.isEmpty(mail) && TextUtils.isEmpty(phone)) {
                throw new NullPointerException("specify phone or email");
            }
            ActivationMethod method;
            if (!TextUtils.isEmpty(mail)) {
                method = new ActivationMethod(ActivationMethodKind.EMAIL, mail);
            } else {
                method = new ActivationMethod(ActivationMethodKind.PHONE, phone);
            }
            return new CreateActivationRequest(method, rnsId, Device.getDeviceInfo(), certChain, fix);
        }
    }


    /**
     * Pairs the channel kind with the address or number the activation is sent to.
     */
    public static final class ActivationMethod {
        @SerializedName("kind")
        final ActivationMethodKind kind;
        @SerializedName("value")
        final String value;

        public ActivationMethod(ActivationMethodKind kind, String value) {
            this.kind = kind;
            this.value = value;
        }
    }

    /**
     * Gson writes these constants as "Email" and "Phone" instead of the Java constant names.
     */
    public enum ActivationMethodKind {
        @SerializedName("Email")
        EMAIL,
        @SerializedName("Phone")
        PHONE
    }

    /**
     * Description of the handset and app sent with activation and attestation requests; a single
     * instance is cached in the static field and reused by getDeviceInfo.
     */
    public static final class Device {
        /**
         * Screen size is not final because it is only set when display metrics are available;
         * otherwise both stay 0.
         */
        @SerializedName("screenWidth")
        int screenWidth;
        @SerializedName("screenHeight")
        int screenHeight;
        @SerializedName("appVersion")
        final String appVersion;
        @SerializedName("id")
        final String id;
        @SerializedName("country")
        final String country;
        @SerializedName("language")
        final String language;
        @SerializedName("manufacturer")
        final String manufacturer;
        @SerializedName("title")
        final String title;
        @SerializedName("model")
        final String model;

        @SerializedName("osVersion")
        final String osVersion;
        @SerializedName("osVersionSdk")
        final int osVersionSdk;
        @SerializedName("osName")
        final String osName;
        @SerializedName("securityPatch")
        final String securityPatch;
        @SerializedName("appVersionCode")
        final int appVersionCode;
        @SerializedName("buildVersion")
        final String buildVersion;

        @SerializedName("board")
        final String board;
        @SerializedName("hardware")
        final String hardware;

        @SerializedName("supportedAbis")
        final String[] supportedAbis;

        @SerializedName("brand")
        final String brand;
        @SerializedName("product")
        final String product;
        @SerializedName("appPackageName")
        String appPackageName;

        /**
         * Cache for getDeviceInfo; stays null until the first call.
         */
        static Device device;


        /**
         * Gathers every value once; any failure to reach the context, resources or locale is
         * logged and replaced by a fallback, so construction does not fail on those paths.
         */
        private Device() {
            Context context = null;
            // If TophApp or its context cannot be reached, the exception is caught here and
            // context stays null, which the later steps check for or catch.
            try{
                context = TophApp.getInstance().getApplicationContext();
                DisplayMetrics metrics = getDisplayMetrics(context);
                if (metrics != null) {
                    this.screenHeight = metrics.heightPixels;
                    this.screenWidth = metrics.widthPixels;
                }
            } catch (Exception e){
                Log.d(TAG, "context failed", e);
            }

            // Fallback version used when there is no context or resources; otherwise it is
            // replaced by the string resource.
            String appVersion = "0.10.22";
            if(context != null && context.getResources() != null)
                appVersion = context.getResources().getString(R.string.application_version);
            this.appVersion = appVersion;
            this.id = AppUtils.getAndroidId(context);
            Locale countryLocale;
            try {
                // A null context makes this line throw, and the catch turns that into the
                // "COUNTRY-ERROR" marker below.
                countryLocale = context.getResources().getConfiguration().getLocales().get(0);
            } catch (Exception e) {
                Log.e("com.obmeto.toph.utils.n", "getLanguageSafe failed", e);
                countryLocale = null;
            }
            // Only the country part of the first configured locale is kept, for example "RU" from
            // ru_RU.
            this.country = countryLocale == null ? "COUNTRY-ERROR" : countryLocale.getCountry();
            Locale languageLocale = null;
            try {
                // Same first-locale lookup as above, repeated so that the language gets its own
                // "LANGUAGE-ERROR" fallback.
                languageLocale = context.getResources().getConfiguration().getLocales().get(0);
            } catch (Exception e) {
                Log.e("com.obmeto.toph.utils.n", "getLanguageSafe failed", e);
            }
            this.language = languageLocale == null ? "LANGUAGE-ERROR" : languageLocale.getLanguage();
            this.manufacturer = Build.MANUFACTURER;
            this.title = Build.DEVICE;
            this.model = Build.MODEL;

            this.osVersion = Build.VERSION.RELEASE;
            this.osVersionSdk = Build.VERSION.SDK_INT;
            this.osName = "ANDROID";
            this.securityPatch = Build.VERSION.SECURITY_PATCH;
            // The version code and build version are fixed literals, not read from the package at
            // runtime.
            this.appVersionCode = 53;
            this.buildVersion = "0.10.22";
            this.board = Build.BOARD;
            this.hardware = Build.HARDWARE;
            this.supportedAbis = Build.SUPPORTED_ABIS;
            this.brand = Build.BRAND;
            this.product = Build.PRODUCT;

            this.appPackageName = "ru.melrano.taponphone";
        }

        /**
         * Calculate hardware fingerprint
         *
         * @return fingerprint as byte array
         */
        public static byte[] calcHardwareFingerprint(Context context) {
            // Builds a pipe-separated string of the Android ID followed by Build identifiers and
            // then every supported ABI, for example
            // "id|maker|brand|product|device|board|model|hw|arm64-v8a|armeabi-v7a", and hashes it.
            StringBuilder sb = new StringBuilder(1024);
            sb.append(AppUtils.getAndroidId(context));
            sb.append("|");
            sb.append(Build.MANUFACTURER);
            sb.append("|");
            sb.append(Build.BRAND);
            sb.append("|");
            sb.append(Build.PRODUCT);
            sb.append("|");
            sb.append(Build.DEVICE);
            sb.append("|");
            sb.append(Build.BOARD);
            sb.append("|");
            sb.append(Build.MODEL);
            sb.append("|");
            sb.append(Build.HARDWARE);
            // ABIs are appended in Build's order, each with its own separator; changing the order
            // or separators of any part changes the hash, so it would no longer match fingerprints
            // computed before.
            for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                sb.append("|");
                sb.append(Build.SUPPORTED_ABIS[i]);
            }
            // The content is copied into a char array because Hash.SHA256 takes chars rather
            // than a String.
            char[] fpChars = new char[sb.length()];
            sb.getChars(0, sb.length(), fpChars, 0);
            return Hash.SHA256(fpChars);
        }

        /**
         * Lazily creates the cached Device, so screen size, locale and version reflect the first
         * call and are not refreshed on later calls.
         */
        public static Device getDeviceInfo() {
            if (device == null) {
                device = new Device();
            }
            return device;
        }
    }

    /**
     * Returns null when the window service or its default display is unavailable; the Device
     * constructor then leaves the screen size at 0.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        Display display;
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm != null)
            display = wm.getDefaultDisplay();
        else
            display = null;
        if (display != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return metrics;
        }
        return null;
    }

    /**
     * Result of creating an activation: a token for the later steps and a challenge that arrives
     * under the JSON key "challenge".
     */
    public static final class CreateActivationResponse {
        @SerializedName("activationToken")
        final String activationToken;
        @SerializedName("challenge")
        final String attestationChallenge;

        public CreateActivationResponse(String activationToken, String attestationChallenge) {
            this.activationToken = activationToken;
            this.attestationChallenge = attestationChallenge;
        }

        public String getActivationToken() {
            return activationToken;
        }

        public String getAttestationChallenge() {
            return attestationChallenge;
        }
    }

    /**
     * Second activation step: sends the code the user received, together with the certificate
     * chain again.
     */
    public static final class ConfirmActivationRequest {
        @SerializedName("code")
        final String code;
        @SerializedName("certificates")
        final Certificate[] certChain;

        public ConfirmActivationRequest(String code, Certificate[] certChain) {
            this.code = code;
            this.certChain = certChain;
        }
    }

    /**
     * Empty because the caller only needs the call to succeed; Gson ignores whatever fields the
     * reply holds.
     */
    public static final class ConfirmActivationResponse {
    }

    /**
     * Carries only the device location for the cut-off call.
     */
    public static final class CutOffRequest {
        @SerializedName("location")
        final DataEntities.LocationData location;


        public CutOffRequest(LocationSnapshot location) {
            this.location = new DataEntities.LocationData(location);
        }
    }

    /**
     * Starts attestation with the same cached Device used by activation plus a fresh location.
     */
    public static final class AttestationRequest {
        @SerializedName("deviceInfo")
        final Device deviceInfo;
        @SerializedName("location")
        final DataEntities.LocationData location;


        public AttestationRequest(LocationSnapshot location) {
            this.deviceInfo = Device.getDeviceInfo();
            this.location = new DataEntities.LocationData(location);
        }
    }


    /**
     * The nonce is filled by Gson from the reply, so the class has no constructor of its own.
     */
    public static final class AttestationResponse {
        @SerializedName("nonce")
        String nonce;

        public String getNonce() {
            return nonce;
        }
    }

    /**
     * The Java names differ from the wire names: the nonce is sent as "data" and the app code as
     * "secret".
     */
    public static final class ConfirmAttestationRequest {
        @SerializedName("data")
        final String nonce;
        @SerializedName("secret")
        final String appCode;


        public ConfirmAttestationRequest(String nonce, String appCode) {
            this.nonce = nonce;
            this.appCode = appCode;
        }
    }

    /**
     * The no-argument constructor lets Gson build an empty instance before filling the token
     * field.
     */
    public static final class ConfirmAttestationResponse {
        @SerializedName("attestationToken")
        String attestationToken;

        public ConfirmAttestationResponse() {
        }

        public ConfirmAttestationResponse(String attestationToken) {
            this.attestationToken = attestationToken;
        }

        public String getAttToken() {
            return attestationToken;
        }
    }


    /**
     * Payment request built from card data read during a transaction, stamped with the local time
     * at construction.
     */
    public static final class CreateTransactionRequest {
        @SerializedName("amount")
        final Long amount;
        @SerializedName("currency")
        final Integer currency;
        @SerializedName("pan")
        final ByteArray pan;
        @SerializedName("expiryDate")
        final String expiryDate;
        @SerializedName("track2")
        final ByteArray track2;
        @SerializedName("externalId")
        final String externalId;
        @SerializedName("type")
        final String type;
        @SerializedName("chipData")
        final ByteArray chipData;
        @SerializedName("cdcvmDone")
        final Boolean cdcvmPerformed;
        @SerializedName("paymentSystem")
        final PaymentSystem paymentSystem;
        @SerializedName("paymentKernel")
        final ChipKernel paymentKernel;
        @Deprecated @SerializedName("psKernel")
        final PaymentSystem psKernel;
        @SerializedName("timestamp")
        final String timestamp;
        @SerializedName("rrn")
        final String rrn;
        @SerializedName("location")
        final DataEntities.LocationData location;
        @SerializedName("cvmMethod")
        final CvmMethod hostCVMMethod;

        /**
         * Expiry must not be null, because formatDate calls getString on it straight away.
         */
        public CreateTransactionRequest(Long amount, Integer currency, ByteArray pan, ByteArray expiry, ByteArray track2,
                                        String externalId, String type, ByteArray chipData, boolean cdcvmPerformed, PaymentSystem paymentSystem,
                                        ChipKernel paymentKernel, String rrn, LocationSnapshot fix, CvmMethod hostCVMMethod)
        {
            this.amount = amount;
            this.currency = currency;
            this.pan = pan;
            this.expiryDate = formatDate(expiry);
            this.track2 = track2;
            this.externalId = externalId;
            this.type = type;
            this.chipData = chipData;
            this.cdcvmPerformed =  cdcvmPerformed;
            // The same payment system is written twice, under the deprecated "psKernel" key and
            // under "paymentSystem", so both keys carry the same value.
            this.psKernel = paymentSystem;
            this.paymentSystem = paymentSystem;
            this.paymentKernel = paymentKernel;
            WeakReference<ContextThemeWrapper> themedContext = AppUtils.themedContextRef;
            // The timestamp uses the device's default time zone and the pattern in
            // BuildConfig.API_DATE_FORMAT, taken when the request object is created rather than
            // when it is sent.
            this.timestamp = new DateTime(DateTimeZone.forTimeZone(TimeZone.getDefault())).toString(BuildConfig.API_DATE_FORMAT);
            this.rrn = rrn;
            this.location = new DataEntities.LocationData(fix);
            this.hostCVMMethod = hostCVMMethod;
        }

        // swaps the first two byte pairs of the expiry (YYMM -> MMYY)
        private String formatDate(ByteArray expiry) {
            // A four-character "2512" becomes "1225"; a six-character "251231" also becomes
            // "1225", because only the first four characters are kept. Any other length is sent
            // unchanged.
            String d = expiry.getString();
            if (d.length() == 6 || d.length() == 4) {
                d = d.substring(2, 4) + d.substring(0, 2);
            }
            return d;
        }
    }

    /**
     * Lets callers tell "no transaction" apart through isAvailable instead of checking for null
     * themselves.
     */
    public static class TransactionWrapper {
        private final DataEntities.Transaction transaction;

        public TransactionWrapper(DataEntities.Transaction tr) {
            this.transaction = tr;
        }

        public DataEntities.Transaction getTransaction() {
            return transaction;
        }

        public boolean isAvailable() {
            return transaction != null;
        }
    }

    /**
     * Holds the public key text returned for token verification, under the JSON key "publicKey".
     */
    public static final class GetJwtPubCertResponse {
        @SerializedName("publicKey")
        String publicKey;

        public GetJwtPubCertResponse(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    /**
     * Selects a terminal by its reference string.
     */
    public static final class ChooseTerminalRequest {
        @SerializedName("terminalRef")
        final String terminalRef;

        public ChooseTerminalRequest(String terminalRef) {
            this.terminalRef = terminalRef;
        }
    }

    public static final class RequestEmailReceiptRequest {
        @SerializedName("email")
        final String email;

        public RequestEmailReceiptRequest(String email) {
            this.email = email;
        }
    }

    /**
     * Unlike CreateTransactionRequest, track2, kernel and payment system are plain strings here,
     * and the RRN is sent under "trxRRN".
     */
    public static final class ReversalRequest {
        @SerializedName("track2")
        final String track2;
        @SerializedName("location")
        final DataEntities.LocationData location;
        @SerializedName("amount")
        final long amount;
        @SerializedName("trxtype")
        final String trxtype;
        @SerializedName("chipData")
        final ByteArray chipData;
        @SerializedName("paymentKernel")
        final String paymentKernel;
        @SerializedName("paymentSystem")
        final String paymentSystem;
        @SerializedName("trxRRN")
        final String trxRRN;

        public ReversalRequest(String track2, LocationSnapshot fix, long amount, String trxtype, ByteArray chipData,
                               String paymentKernel, String paymentSystem, String trxRRN) {
            this.track2 = track2;
            location = new DataEntities.LocationData(fix);
            this.amount = amount;
            this.trxtype = trxtype;
            this.chipData = chipData;
            this.paymentKernel = paymentKernel;
            this.paymentSystem = paymentSystem;
            this.trxRRN = trxRRN;
        }
    }

    /**
     * Opens a PIN session tied to an existing transaction reference.
     */
    public static class CreatePINSessionRequest {
        @SerializedName("transactionRef")
        public String transactionRef;


        public CreatePINSessionRequest(String transactionRef) {
            this.transactionRef = transactionRef;
        }
    }

    public static class CompletePINSessionRequest {
        @SerializedName("input")
        public String[] input;

        /**
         * Each byte block becomes one Base64 string in the same position; Base64.DEFAULT also
         * wraps long output and ends each string with a newline, which becomes part of the JSON
         * value.
         */
        public CompletePINSessionRequest(byte[][] input) {
            String[] b64Input = new String[input.length];
            for (int i = 0; i < input.length; i++) {
                b64Input[i] = Base64.encodeToString(input[i], Base64.DEFAULT);
            }
            this.input = b64Input;
        }
    }

    /**
     * Fields shared by signed requests and responses: the body, the HTTP method and a numeric
     * nonce.
     */
    public static class XResponseSignature {
        @SerializedName("body")
        public String body;
        @SerializedName("method")
        public String method;
        @SerializedName("nonce")
        public long nonce;
    }

    /**
     * Inherits body, method and nonce, so a serialized request signature carries those three keys
     * plus the four declared here.
     */
    public static class XRequestSignature extends XResponseSignature {
        @SerializedName("auth")
        public String auth;
        @SerializedName("device")
        public String device;
        @SerializedName("fingerprint")
        public String fingerprint;
        @SerializedName("request")
        public String request;
    }

    public enum HttpRequestMethod {
        GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
    }

    /**
     * Reason and stack trace sent when local data is wiped after an error.
     */
    public static class WipeReason {
        @SerializedName("reason")
        public String reason;
        @SerializedName("error")
        public String error;

        public WipeReason(String reason, String error) {
            this.reason = reason;
            this.error = error;
        }

        /**
         * Prefers a described error code for LibraryException. Code 0 counts as "no code", so that
         * case, like any other throwable, falls back to the message, or toString when the message
         * is null.
         */
        public static WipeReason getWipeReason(Throwable t) {
            String reason;
            if (t instanceof LibraryException) {
                int bbrError = ((LibraryException) t).errorCode;
                if (bbrError != 0) {
                    reason = ErrorCodes.describeExceptionCode(bbrError);
                } else {
                    reason = t.getMessage() != null ? t.getMessage() : t.toString();
                }
            } else {
                reason = t.getMessage() != null ? t.getMessage() : t.toString();
            }
            // The stack trace becomes one bracketed, comma-separated string of frames, for example
            // "[a.B.c(B.java:10), ...]".
            return new WipeReason(reason, Arrays.toString(t.getStackTrace()));
        }
    }

    /**
     * Asks for a report of transactions for one merchant and terminal over a period, sent by
     * email.
     */
    public static final class EmailTransactionsReportRequest {
        @SerializedName("email")
        final String email;
        @SerializedName("merchantId")
        final String merchantId;
        @SerializedName("terminalId")
        final String terminalId;
        @SerializedName("since")
        final String since;
        @SerializedName("to")
        final String to;

        public EmailTransactionsReportRequest(String email, String merchantId, String terminalId, PeriodFilter dateTimePeriod) {
            this.email = email;
            this.merchantId = merchantId;
            this.terminalId = terminalId;
            // The getClass call makes a null period fail at once with NullPointerException, before
            // either bound is read.
            dateTimePeriod.getClass();
            String sinceVal = null;
            try {
                // A missing bound is sent as null, and so is a bound whose formatting throws,
                // since the catch is empty. ZZ writes the offset with a colon, such as +03:00.
                sinceVal = dateTimePeriod.startTime == null ? null : dateTimePeriod.startTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ");
            } catch (Exception e) {

            }
            this.since = sinceVal;
            String toVal = null;
            try {
                toVal = dateTimePeriod.endTime == null ? null : dateTimePeriod.endTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ");
            } catch (Exception e) {

            }
            this.to = toVal;
        }
    }

    /**
     * Requests an email of the transactions in the current batch, with only the address as input.
     */
    public static final class EmailBatchTrxnsRequest {
        @SerializedName("email")
        final String email;

        public EmailBatchTrxnsRequest(String email) {
            this.email = email;
        }
    }
}
