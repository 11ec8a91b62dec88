package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own payment backend (the "v4/api/mt/..." API and the PIN service), for local
 * runs and tests: real JWE/JWS handling, state in memory only, listening on 127.0.0.1.
 * Start: java stubs/server/ToPhServer.java [port]   (default 8080). Approval rule: an amount ending in
 * 99 kopecks (amount % 100 == 99) is declined with code "05", an expired card with "54"; the rest are approved.
 */
public final class ToPhServer {

    static final SecureRandom RND = new SecureRandom();
    static final Base64.Encoder B64U = Base64.getUrlEncoder().withoutPadding();
    static final Base64.Decoder B64UD = Base64.getUrlDecoder();
    static final String PACKAGE = "ru.melrano.taponphone";
    static final long ATT_TOKEN_TTL = TimeUnit.HOURS.toMillis(1);
    static final long OTP_TTL = TimeUnit.MINUTES.toMillis(10);
    static final int APP_CODE_TRIES = 5;

    final int port;
    final KeyPair keys;
    final byte[] certDer;
    final String certPem;
    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    final Map<String, Terminal> terminalsByContact = new HashMap<>();
    final Map<String, Terminal> terminalsByActivation = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Txn> receiptLinks = new HashMap<>();
    final Map<String, PinSession> pinSessions = new HashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>();
    final List<Map<String, Object>> softUpdates = new ArrayList<>();
    int terminalSeq = 0;

    public static void main(String[] args) throws Exception {
        new ToPhServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }

    ToPhServer(int port) throws Exception {
        this.port = port;
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        keys = kpg.generateKeyPair();
        certDer = selfSignedCertificate(keys);
        certPem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(certDer)
                + "\n-----END CERTIFICATE-----\n";
        softUpdates.add(obj("reference", "su-53", "version", "0.10.22", "versionCode", 53, "os_Min_Version", 24,
                "level", 0, "download_Url", "http://127.0.0.1:" + port + "/", "isActive", true,
                "note", "current release", "created", iso(System.currentTimeMillis())));
    }

    void start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("listening on http://127.0.0.1:" + port + "/ (backend and PIN base URL)");
        log("server key pin (jwt and PIN fingerprint): sha256/"
                + Base64.getEncoder().encodeToString(sha256(keys.getPublic().getEncoded())));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its signature payload, the key that signed it and its decoded body. */
    static final class Call {
        String method, path, auth, rawQuery;
        Map<String, String> query = new HashMap<>();
        byte[] raw;
        Map<String, Object> sig;
        PublicKey signer;
        Object body;
    }

    void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        try {
            c.method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            int v4 = p.indexOf("v4/");
            c.path = v4 >= 0 ? p.substring(v4) : p.replaceFirst("^/+", "");
            c.rawQuery = ex.getRequestURI().getRawQuery();
            if (c.rawQuery != null)
                for (String kv : c.rawQuery.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0)
                        c.query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            c.auth = ex.getRequestHeaders().getFirst("Authorization");
            c.raw = ex.getRequestBody().readAllBytes();
            log(c.method + " /" + c.path + (c.rawQuery == null ? "" : "?" + c.rawQuery));

            if (c.path.endsWith("/info/jwt") || c.path.endsWith("/info/jwt2")) {
                if (c.path.endsWith("2"))
                    log("  certificate request " + new String(c.raw, StandardCharsets.UTF_8));
                plain(ex, 200, "application/x-x509-user-cert", certPem);
                return;
            }
            if (c.path.startsWith("receipts/")) {
                Txn t;
                synchronized (this) {
                    t = receiptLinks.get(c.path.substring("receipts/".length()));
                }
                if (t == null)
                    plain(ex, 404, "text/plain; charset=utf-8", "no such receipt\n");
                else
                    plain(ex, 200, "text/plain; charset=utf-8", receipt(t));
                return;
            }
            verifyRequestSignature(c, ex.getRequestHeaders().getFirst("X-Request-Signature"));
        } catch (Exception e) {
            log("  rejected: " + e.getMessage());
            plain(ex, 401, "text/plain", "");
            return;
        }

        int code;
        Object answer = null;
        String error = null;
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            c.body = type != null && type.startsWith("image/") ? null : decodeBody(c.raw);
            synchronized (this) {
                answer = route(c);
            }
            code = answer == null ? 204 : 200;
        } catch (ApiError e) {
            code = e.code;
            error = e.getMessage();
        } catch (Exception e) {
            code = 400;
            error = String.valueOf(e);
        }
        byte[] out = new byte[0];
        if (answer != null) {
            try {
                out = encryptJwe(jwsNone(Json.write(answer)), c.signer).getBytes(StandardCharsets.US_ASCII);
                ex.getResponseHeaders().set("Content-Type", "application/jwt");
            } catch (Exception e) {
                code = 500;
                error = "cannot encrypt the answer: " + e;
            }
        }
        if (error != null) {
            out = new byte[0];
            String trace = Long.toHexString(RND.nextLong());
            ex.getResponseHeaders().set("X-Trace-Id", trace + " " + error.replaceAll("[^\\x20-\\x7e]", "?"));
            log("  " + code + " " + error + " [trace " + trace + "]");
        }
        Map<String, Object> rs = obj("method", c.method, "nonce", c.sig.get("nonce"));
        if (out.length > 0)
            rs.put("body", hex(sha256(out)));
        try {
            ex.getResponseHeaders().set("X-Response-Signature", signJws(Json.write(rs)));
        } catch (Exception e) {
            log("  cannot sign the answer: " + e);
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0)
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        ex.close();
    }

    static void plain(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0)
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        ex.close();
    }

    Object route(Call c) throws Exception {
        String p = c.path, m = c.method;
        String[] s = p.split("/");
        boolean post = m.equals("POST"), get = m.equals("GET");
        if (p.equals("v4/api/mt/activations") && post) return createActivation(c);
        if (p.equals("v4/api/mt/activations") && m.equals("DELETE")) return deleteActivation(c);
        if (p.equals("v4/api/mt/activations/confirmation") && post) return confirmActivation(c);
        if (p.equals("v4/api/mt/activations/attestation") && post) return attestation(c);
        if (p.equals("v4/api/mt/activations/attestation/confirmation") && post) return confirmAttestation(c);
        if (p.equals("v4/api/mt/feedback") && post) return review(c);
        if (p.equals("v4/sessions") && post) return createPinSession(c);
        if (p.matches("v4/sessions/[^/]+/complete") && post) return completePinSession(c, dec(s[2]));
        if (!p.startsWith("v4/api/mt/")) throw new ApiError(404, "unknown path " + p);

        Terminal t = attested(c);
        if (p.equals("v4/api/mt/terminal") && get) return terminalDetails(t);
        if (p.equals("v4/api/mt/softupdate") && get) return softUpdates(t);
        if (p.equals("v4/api/mt/terminal/transactions") && get) return listTransactions(t, c);
        if (p.equals("v4/api/mt/terminal/transactions") && post) return createTransaction(t, c);
        if (p.equals("v4/api/mt/terminal/transactions/current") && get) return currentTransaction(t);
        if (p.equals("v4/api/mt/terminal/transactions/report") && post) return emailReport(t, c);
        if (p.equals("v4/api/mt/terminal/batches") && get) return listBatches(t, c);
        if (p.equals("v4/api/mt/terminal/batches") && post) return cutoff(t);
        if (p.equals("v4/api/mt/terminal/batches/current") && get) return t.openBatch().json(t);
        if (s.length >= 6 && s[4].equals("batches")) {
            Batch b = t.batch(dec(s[5]));
            if (s.length == 6 && get) return b.json(t);
            if (s.length == 7 && s[6].equals("transactions") && get) return page(b.txns, c, t);
            if (s.length == 8 && s[7].equals("email") && post) return emailBatch(t, b, c);
        }
        if (s.length >= 6 && s[4].equals("transactions")) {
            Txn x = t.txn(dec(s[5]));
            if (s.length == 6 && get) return x.json(t);
            if (s.length == 6 && m.equals("DELETE")) return deleteTransaction(t, x);
            String op = s.length == 7 ? s[6] : s.length == 8 ? s[6] + "/" + s[7] : "";
            if (op.equals("confirmation") && post) return confirmTransaction(t, x);
            if (op.equals("signature") && post) return signature(x, c);
            if (op.equals("email") && post) return emailReceipt(t, x, c);
            if (op.equals("reversal") && post) return reversal(t, x, c);
            if (op.equals("receipt/link") && get) return obj("link", receiptLink(x));
            if (op.equals("sms") && post) return smsReceipt(t, x, c);
        }
        throw new ApiError(404, "unknown path " + m + " " + p);
    }

    // ---------------------------------------------------------------- activation and attestation

    static final class Terminal {
        String reference = UUID.randomUUID().toString(), terminalId, merchantId, kind, contact, rnsId;
        String activationToken, challenge, otp, nonce, appCodeHash, fingerprint, device;
        long otpIssued, nonceIssued, lastReview;
        int otpTries, appCodeTries, appVersionCode, osSdk, batchSeq;
        boolean confirmed, locked;
        PublicKey regKey, workKey;
        final List<Batch> batches = new ArrayList<>();
        final List<Txn> txns = new ArrayList<>();

        Batch openBatch() {
            Batch last = batches.isEmpty() ? null : batches.get(batches.size() - 1);
            if (last == null || last.closed != 0) {
                last = new Batch(++batchSeq);
                batches.add(last);
            }
            return last;
        }

        Batch batch(String ref) throws ApiError {
            for (Batch b : batches)
                if (b.reference.equals(ref)) return b;
            throw new ApiError(404, "no batch " + ref);
        }

        Txn txn(String ref) throws ApiError {
            for (Txn x : txns)
                if (x.reference.equals(ref) || ref.equals(x.rrn)) return x;
            throw new ApiError(404, "no transaction " + ref);
        }
    }

    static final class Session {
        final Terminal terminal;
        final long expires;

        Session(Terminal terminal, long expires) {
            this.terminal = terminal;
            this.expires = expires;
        }
    }

    Object createActivation(Call c) throws Exception {
        Map<String, Object> rq = map(c.body);
        Map<String, Object> method = map(rq.get("method"));
        String kind = str(method.get("kind")), contact = str(method.get("value"));
        if (contact == null || contact.isEmpty()) throw new ApiError(400, "no phone or e-mail");
        Terminal t = terminalsByContact.get(contact);
        if (t == null) {
            t = new Terminal();
            terminalSeq++;
            t.terminalId = String.format("%08d", 10000000 + terminalSeq);
            t.merchantId = String.format("%015d", 100000000000000L + terminalSeq);
            terminalsByContact.put(contact, t);
            log("  registered terminal " + t.terminalId + " for " + contact);
        }
        if (t.locked) throw new ApiError(403, "terminal is locked");
        List<X509Certificate> chain = certificates(rq.get("certificates"));
        if (!chain.isEmpty()) {
            if (!chain.get(0).getPublicKey().equals(c.signer)) throw new ApiError(400, "request not signed by the registered key");
            checkKeyAttestation(chain, null);
        }
        if (t.activationToken != null) terminalsByActivation.remove(t.activationToken);
        t.kind = kind;
        t.contact = contact;
        t.rnsId = str(rq.get("rnsId"));
        t.regKey = c.signer;
        t.workKey = null;
        t.confirmed = false;
        t.fingerprint = str(c.sig.get("fingerprint"));
        readDevice(t, rq.get("deviceInfo"));
        t.activationToken = token();
        t.challenge = Base64.getEncoder().encodeToString(random(32));
        t.otp = String.format("%06d", RND.nextInt(1000000));
        t.otpIssued = System.currentTimeMillis();
        t.otpTries = 0;
        terminalsByActivation.put(t.activationToken, t);
        log("  ONE-TIME CODE for " + ("Phone".equals(kind) ? "SMS to " : "e-mail to ") + contact + ": " + t.otp);
        send(t, "activation code", contact, null);
        return obj("activationToken", t.activationToken, "challenge", t.challenge);
    }

    Object confirmActivation(Call c) throws Exception {
        Terminal t = activation(c, false);
        Map<String, Object> rq = map(c.body);
        if (t.otp == null || System.currentTimeMillis() - t.otpIssued > OTP_TTL) throw new ApiError(410, "the code has expired");
        if (!t.otp.equals(str(rq.get("code")))) {
            if (++t.otpTries >= 3) {
                t.otp = null;
                throw new ApiError(403, "too many wrong codes, start the activation again");
            }
            throw new ApiError(400, "wrong code");
        }
        List<X509Certificate> chain = certificates(rq.get("certificates"));
        if (chain.isEmpty()) throw new ApiError(400, "no certificates");
        checkKeyAttestation(chain, t.challenge);
        t.workKey = chain.get(0).getPublicKey();
        t.otp = null;
        t.confirmed = true;
        log("  terminal " + t.terminalId + " activated");
        return obj();
    }

    Object deleteActivation(Call c) throws Exception {
        Terminal t = activation(c, false);
        Map<String, Object> rq = map(c.body);
        log("  activation of " + t.terminalId + " deleted: " + rq.get("reason"));
        terminalsByActivation.remove(t.activationToken);
        sessions.values().removeIf(s -> s.terminal == t);
        t.activationToken = null;
        t.confirmed = false;
        t.regKey = t.workKey = null;
        t.appCodeHash = null;
        return null;
    }

    Object attestation(Call c) throws Exception {
        Terminal t = activation(c, true);
        Map<String, Object> rq = map(c.body);
        readDevice(t, rq.get("deviceInfo"));
        t.device = str(c.sig.get("device"));
        t.nonce = Base64.getEncoder().encodeToString(random(24));
        t.nonceIssued = System.currentTimeMillis();
        return obj("nonce", t.nonce);
    }

    Object confirmAttestation(Call c) throws Exception {
        Terminal t = activation(c, true);
        Map<String, Object> rq = map(c.body);
        if (t.nonce == null || System.currentTimeMillis() - t.nonceIssued > OTP_TTL) throw new ApiError(410, "attestation nonce expired");
        String nonce = t.nonce;
        t.nonce = null;
        checkSafetyNet(str(rq.get("data")), nonce);
        String secret = str(rq.get("secret"));
        if (secret == null || secret.isEmpty()) throw new ApiError(400, "no app code");
        if (t.appCodeHash == null) {
            t.appCodeHash = secret;
            log("  app code set for " + t.terminalId);
        } else if (!MessageDigest.isEqual(t.appCodeHash.getBytes(), secret.getBytes())) {
            if (++t.appCodeTries >= APP_CODE_TRIES) {
                t.locked = true;
                throw new ApiError(403, "app code tries exceeded, terminal locked");
            }
            throw new ApiError(409, "wrong app code");
        }
        t.appCodeTries = 0;
        String token = token();
        sessions.put(token, new Session(t, System.currentTimeMillis() + ATT_TOKEN_TTL));
        return obj("attestationToken", token);
    }

    /** The activation behind the Bearer activation token, signed by one of its keys. */
    Terminal activation(Call c, boolean confirmed) throws ApiError {
        Terminal t = terminalsByActivation.get(bearer(c));
        if (t == null) throw new ApiError(401, "unknown activation");
        checkSigner(t, c);
        if (confirmed && !t.confirmed) throw new ApiError(401, "activation not confirmed");
        if (t.locked) throw new ApiError(403, "terminal is locked");
        return t;
    }

    /** The terminal behind the Bearer attestation token. */
    Terminal attested(Call c) throws ApiError {
        Session s = sessions.get(bearer(c));
        if (s == null || s.expires < System.currentTimeMillis()) {
            if (s != null) sessions.remove(bearer(c));
            throw new ApiError(401, "attestation token expired or unknown");
        }
        checkSigner(s.terminal, c);
        return s.terminal;
    }

    static void checkSigner(Terminal t, Call c) throws ApiError {
        if (!c.signer.equals(t.regKey) && !c.signer.equals(t.workKey))
            throw new ApiError(401, "request signed by a key this terminal does not hold");
        String fp = str(c.sig.get("fingerprint"));
        if (t.fingerprint != null && fp != null && !t.fingerprint.equals(fp))
            throw new ApiError(401, "hardware fingerprint changed");
    }

    static String bearer(Call c) throws ApiError {
        if (c.auth == null || !c.auth.startsWith("Bearer ")) throw new ApiError(401, "no bearer token");
        return c.auth.substring(7);
    }

    static void readDevice(Terminal t, Object info) {
        if (!(info instanceof Map)) return;
        Map<?, ?> d = (Map<?, ?>) info;
        if (d.get("appVersionCode") instanceof Number) t.appVersionCode = ((Number) d.get("appVersionCode")).intValue();
        if (d.get("osVersionSdk") instanceof Number) t.osSdk = ((Number) d.get("osVersionSdk")).intValue();
        if (d.get("appPackageName") != null && !PACKAGE.equals(d.get("appPackageName")))
            log("  warning: device reports package " + d.get("appPackageName"));
    }

    /**
     * A device key's chain must verify link by link; for the working key, when its leaf carries the
     * Android key attestation extension, the challenge handed out at activation must be in it.
     */
    static void checkKeyAttestation(List<X509Certificate> chain, String challenge) throws ApiError {
        try {
            for (int i = 0; i < chain.size(); i++)
                chain.get(i).verify(chain.get(Math.min(i + 1, chain.size() - 1)).getPublicKey());
        } catch (Exception e) {
            throw new ApiError(400, "certificate chain does not verify: " + e.getMessage());
        }
        byte[] ext = chain.get(0).getExtensionValue("1.3.6.1.4.1.11129.2.1.17");
        if (challenge == null) return;
        if (ext == null) {
            log("  note: working key has no key attestation extension (not checked)");
            return;
        }
        byte[] want = Base64.getDecoder().decode(challenge);
        if (indexOf(ext, want) < 0 && indexOf(ext, challenge.getBytes(StandardCharsets.UTF_8)) < 0)
            throw new ApiError(400, "key attestation does not carry the activation challenge");
    }

    /** The device attestation statement: its nonce, integrity verdicts, package and signature. */
    static void checkSafetyNet(String jws, String nonce) throws ApiError {
        if (jws == null) throw new ApiError(400, "no attestation statement");
        String[] parts = jws.split("\\.");
        if (parts.length != 3) throw new ApiError(400, "attestation statement is not a JWS");
        Map<String, Object> header, payload;
        try {
            header = map(Json.parse(new String(B64UD.decode(parts[0]), StandardCharsets.UTF_8)));
            payload = map(Json.parse(new String(B64UD.decode(parts[1]), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new ApiError(400, "attestation statement unreadable");
        }
        byte[] got;
        try {
            got = Base64.getDecoder().decode(str(payload.get("nonce")));
        } catch (Exception e) {
            throw new ApiError(400, "attestation nonce unreadable");
        }
        if (!Arrays.equals(got, Base64.getDecoder().decode(nonce))) throw new ApiError(400, "attestation nonce mismatch");
        if (!Boolean.TRUE.equals(payload.get("ctsProfileMatch")) || !Boolean.TRUE.equals(payload.get("basicIntegrity")))
            throw new ApiError(403, "device integrity check failed");
        if (payload.get("apkPackageName") != null && !PACKAGE.equals(payload.get("apkPackageName")))
            throw new ApiError(403, "attested package is " + payload.get("apkPackageName"));
        List<X509Certificate> x5c = certificates(header.get("x5c"));
        if (x5c.isEmpty()) throw new ApiError(400, "attestation statement has no certificate");
        try {
            Signature v = Signature.getInstance("SHA256withRSA");
            v.initVerify(x5c.get(0).getPublicKey());
            v.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!v.verify(B64UD.decode(parts[2]))) throw new ApiError(400, "attestation signature invalid");
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError(400, "attestation signature invalid: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- terminal, updates, feedback

    Object terminalDetails(Terminal t) {
        Map<String, Object> merchant = obj("merchantId", t.merchantId, "brandName", "Merchant " + t.terminalId,
                "legalName", "Merchant " + t.terminalId + " LLC", "taxRefNumber", String.format("%09d", 190000000 + terminalSeq),
                "address", "Minsk", "phone", "Phone".equals(t.kind) ? t.contact : null,
                "email", "Phone".equals(t.kind) ? null : t.contact);
        Map<String, Object> limits = obj("mastercardCdcvmLimit", 50000000L, "mastercardNoCdcvmLimit", 10000L,
                "mastercardCvmRequiredLimit", 10000L, "visaCvmRequiredLimit", 10000L, "visaContactlessLimit", 50000000L,
                "mirCdcvmLimit", 50000000L, "mirNoCdcvmLimit", 10000L, "mirCvmRequiredLimit", 10000L,
                "mastercardPinEnabled", true, "visaPinEnabled", true, "visaSignatureEnabled", false, "mirPinEnabled", true,
                "readerCvmRequiredLimitEnabled", true, "readerContactlessTransactionLimitEnabled", true);
        return obj("terminalId", t.terminalId, "reference", t.reference, "currency", 933,
                "state", t.locked ? "Locked" : "Active", "url", "http://127.0.0.1:" + port + "/", "portalUrl", null,
                "mcc", 5999, "profile", "default", "isLocationRequired", false, "message", null,
                "merchant", merchant, "cvmLimits", limits);
    }

    /** The catalogue's active releases newer than the version the device reported. */
    Object softUpdates(Terminal t) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : softUpdates)
            if (Boolean.TRUE.equals(u.get("isActive")) && ((Number) u.get("versionCode")).intValue() > t.appVersionCode
                    && (t.osSdk == 0 || ((Number) u.get("os_Min_Version")).intValue() <= t.osSdk))
                out.add(u);
        return out;
    }

    /** One review per terminal a day; a second one within the day is a 409 the client expects. */
    Object review(Call c) throws Exception {
        Session s = sessions.get(bearer(c));
        Terminal t = s == null ? null : s.terminal;
        if (t == null) t = terminalsByActivation.get(bearer(c));
        if (t == null) throw new ApiError(401, "unknown token");
        Map<String, Object> rq = map(c.body);
        if (System.currentTimeMillis() - t.lastReview < TimeUnit.DAYS.toMillis(1)) throw new ApiError(409, "review limit reached");
        t.lastReview = System.currentTimeMillis();
        log("  review from " + t.terminalId + ": grade " + rq.get("Grade") + " \"" + rq.get("Text") + "\"");
        return null;
    }

    // ---------------------------------------------------------------- transactions

    static final class Txn {
        String reference = UUID.randomUUID().toString(), type = "Payment", status, responseCode, message, authCode;
        String rrn, maskedPan, externalId, paymentSystem, cvm, refAuth, expiry;
        long amount, canceledAmount, timestamp, cancelled, sequenceNumber;
        int currency;
        boolean confirmed;
        int signatureBytes;
        Batch batch;

        Map<String, Object> json(Terminal t) {
            return obj("reference", reference, "type", type, "amount", amount, "canceledAmount", canceledAmount,
                    "currency", currency, "status", status, "confirmed", confirmed,
                    "currentBatch", batch.closed == 0, "responseCode", responseCode, "message", message,
                    "timestamp", iso(timestamp), "cancelled", cancelled == 0 ? null : iso(cancelled), "authCode", authCode,
                    "referenceNumber", rrn, "maskedPan", maskedPan, "externalId", externalId, "merchId", t.merchantId,
                    "sequenceNumber", sequenceNumber, "w_entry", "Contactless", "w_paysys", paymentSystem, "w_cvm", cvm,
                    "ref_auth", refAuth, "stringifiedAmount", money(amount));
        }

        boolean inProgress() {
            return "Processing".equals(status) || "PendingPIN".equals(status);
        }
    }

    Object createTransaction(Terminal t, Call c) throws Exception {
        for (Txn x : t.txns)
            if (x.inProgress()) throw new ApiError(409, "transaction " + x.reference + " is still in progress");
        Map<String, Object> rq = map(c.body);
        Txn x = new Txn();
        x.amount = num(rq.get("amount"));
        x.currency = rq.get("currency") == null ? 933 : (int) num(rq.get("currency"));
        if (x.amount <= 0) throw new ApiError(400, "amount must be positive");
        String pan = str(rq.get("pan"));
        String track2 = str(rq.get("track2"));
        if ((pan == null || pan.isEmpty()) && track2 != null) pan = track2.split("[D=d]")[0];
        java.util.regex.Matcher tag5a = java.util.regex.Pattern.compile("5A0([6-9A])([0-9]{12,20})").matcher(String.valueOf(rq.get("chipData")));
        if ((pan == null || pan.replaceAll("[^0-9]", "").length() < 12) && tag5a.find())
            pan = tag5a.group(2).substring(0, 2 * Integer.parseInt(tag5a.group(1), 16));
        if (pan == null || pan.replaceAll("[^0-9]", "").length() < 12) throw new ApiError(400, "no card number");
        pan = pan.replaceAll("[^0-9]", "");
        x.maskedPan = pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
        x.expiry = str(rq.get("expiryDate"));
        x.externalId = str(rq.get("externalId"));
        x.paymentSystem = str(rq.get("paymentSystem"));
        x.cvm = str(rq.get("cvmMethod"));
        x.timestamp = System.currentTimeMillis();
        x.rrn = String.format("%012d", Math.floorMod(RND.nextLong(), 1000000000000L));
        x.batch = t.openBatch();
        x.batch.txns.add(x);
        x.sequenceNumber = x.batch.txns.size();
        t.txns.add(x);
        boolean async = "true".equals(c.query.get("async"));
        if ("PIN".equalsIgnoreCase(x.cvm)) {
            x.status = "PendingPIN";
        } else if (async) {
            x.status = "Processing";
            worker.schedule(() -> {
                synchronized (this) {
                    decide(x);
                }
            }, 1500, TimeUnit.MILLISECONDS);
        } else {
            decide(x);
        }
        log("  transaction " + x.reference + " " + money(x.amount) + " card " + x.maskedPan + ": " + x.status);
        return x.json(t);
    }

    /** The approval rule of this stand-in (see the top comment). */
    static void decide(Txn x) {
        String exp = x.expiry;
        boolean expired = false;
        if (exp != null && exp.matches("\\d{4}")) {
            int mm = Integer.parseInt(exp.substring(0, 2)), yy = Integer.parseInt(exp.substring(2));
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
            expired = 2000 + yy < now.getYear() || (2000 + yy == now.getYear() && mm < now.getMonthValue());
        }
        if (x.amount % 100 == 99) {
            x.status = "Declined";
            x.responseCode = "05";
            x.message = "Do not honour";
        } else if (expired) {
            x.status = "Declined";
            x.responseCode = "54";
            x.message = "Expired card";
        } else {
            x.status = "Approved";
            x.responseCode = "00";
            x.message = "Approved";
            x.authCode = String.format("%06d", RND.nextInt(1000000));
        }
        log("  transaction " + x.reference + " decided: " + x.status + " (" + x.responseCode + ")");
    }

    Object confirmTransaction(Terminal t, Txn x) throws ApiError {
        if (x.inProgress()) throw new ApiError(409, "transaction still in progress");
        if (!"Approved".equals(x.status)) throw new ApiError(409, "only an approved transaction is confirmed");
        x.confirmed = true;
        return x.json(t);
    }

    /** Drops a transaction the terminal did not complete; a settled approved one cannot be dropped. */
    Object deleteTransaction(Terminal t, Txn x) throws ApiError {
        if ("Processing".equals(x.status)) throw new ApiError(409, "transaction still in progress");
        if (x.confirmed) throw new ApiError(409, "transaction is confirmed, use a reversal");
        if ("Approved".equals(x.status) || "PendingPIN".equals(x.status)) {
            x.status = "Canceled";
            x.canceledAmount = x.amount;
            x.cancelled = System.currentTimeMillis();
        }
        return x.json(t);
    }

    Object signature(Txn x, Call c) throws ApiError {
        if (c.raw.length == 0) throw new ApiError(400, "empty signature image");
        x.signatureBytes = c.raw.length;
        log("  signature image of " + c.raw.length + " bytes stored for " + x.reference);
        return null;
    }

    /**
     * A transaction of the open batch is voided (whole or in part); one of a closed batch is
     * refunded by a new Refund transaction in the open batch.
     */
    Object reversal(Terminal t, Txn x, Call c) throws ApiError {
        Map<String, Object> rq = map(c.body);
        long amount = rq.get("amount") == null ? x.amount - x.canceledAmount : num(rq.get("amount"));
        if (!"Payment".equals(x.type) || !("Approved".equals(x.status) || "PartiallyCanceled".equals(x.status)))
            throw new ApiError(409, "transaction cannot be reversed in status " + x.status);
        if (amount <= 0 || amount > x.amount - x.canceledAmount) throw new ApiError(400, "reversal amount out of range");
        if (x.batch.closed == 0) {
            x.canceledAmount += amount;
            x.cancelled = System.currentTimeMillis();
            x.status = x.canceledAmount == x.amount ? "Canceled" : "PartiallyCanceled";
            log("  void of " + money(amount) + " on " + x.reference + ": " + x.status);
            return x.json(t);
        }
        Txn r = new Txn();
        r.type = "Refund";
        r.amount = amount;
        r.currency = x.currency;
        r.maskedPan = x.maskedPan;
        r.paymentSystem = x.paymentSystem;
        r.refAuth = x.authCode;
        r.timestamp = System.currentTimeMillis();
        r.rrn = String.format("%012d", Math.floorMod(RND.nextLong(), 1000000000000L));
        r.status = "Approved";
        r.responseCode = "00";
        r.authCode = String.format("%06d", RND.nextInt(1000000));
        r.confirmed = true;
        r.batch = t.openBatch();
        r.batch.txns.add(r);
        r.sequenceNumber = r.batch.txns.size();
        t.txns.add(r);
        x.canceledAmount += amount;
        if (x.canceledAmount == x.amount) x.status = "Returned";
        log("  refund " + r.reference + " of " + money(amount) + " for " + x.reference);
        return r.json(t);
    }

    Object currentTransaction(Terminal t) {
        for (int i = t.txns.size() - 1; i >= 0; i--) {
            Txn x = t.txns.get(i);
            if (x.inProgress() || ("Approved".equals(x.status) && !x.confirmed)) return x.json(t);
        }
        return null;
    }

    Object listTransactions(Terminal t, Call c) {
        long since = parseTime(c.query.get("since"), Long.MIN_VALUE), until = parseTime(c.query.get("until"), Long.MAX_VALUE);
        List<Txn> hits = new ArrayList<>();
        for (Txn x : t.txns)
            if (x.timestamp >= since && x.timestamp <= until) hits.add(x);
        return page(hits, c, t);
    }

    /** Newest first; "offset" items skipped, "limit" (default 20) per page. */
    static Object page(List<?> all, Call c, Terminal t) {
        int offset = Math.max(0, (int) num(c.query.getOrDefault("offset", "0")));
        int limit = (int) num(c.query.getOrDefault("limit", "20"));
        if (limit <= 0) limit = 20;
        List<Object> items = new ArrayList<>();
        for (int i = all.size() - 1 - offset; i >= 0 && items.size() < limit; i--) {
            Object o = all.get(i);
            items.add(o instanceof Txn ? ((Txn) o).json(t) : ((Batch) o).shortJson());
        }
        return obj("index", offset / limit, "offset", offset, "count", items.size(), "totalCount", all.size(),
                "perPage", limit, "totalPages", (all.size() + limit - 1) / limit, "items", items);
    }

    // ---------------------------------------------------------------- batches

    static final class Batch {
        final String reference = UUID.randomUUID().toString();
        final int sequenceNumber;
        final long opened = System.currentTimeMillis();
        long closed;
        String code;
        int hostCount;
        long hostAmount;
        final List<Txn> txns = new ArrayList<>();

        Batch(int sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        /** Open batch: live totals of approved transactions (voids taken off, refunds negative); closed: as closed. */
        int count() {
            if (closed != 0) return hostCount;
            int n = 0;
            for (Txn x : txns)
                if ("Approved".equals(x.status) || "PartiallyCanceled".equals(x.status)) n++;
            return n;
        }

        long amount() {
            if (closed != 0) return hostAmount;
            long sum = 0;
            for (Txn x : txns)
                if ("Approved".equals(x.status) || "PartiallyCanceled".equals(x.status))
                    sum += "Refund".equals(x.type) ? -x.amount : x.amount - x.canceledAmount;
            return sum;
        }

        Map<String, Object> shortJson() {
            return obj("reference", reference, "code", code, "hostCount", count(),
                    "hostAmount", amount(), "closed", closed == 0 ? null : iso(closed),
                    "opened", iso(opened), "sequenceNumber", sequenceNumber);
        }

        Map<String, Object> json(Terminal t) {
            Map<String, Object> counters = obj("New", 0, "Approved", 0, "Declined", 0, "Canceled", 0,
                    "PartiallyCanceled", 0, "Failed", 0, "Returned", 0);
            for (Txn x : txns) {
                String k = x.inProgress() ? "New" : x.status;
                if (counters.containsKey(k)) counters.put(k, ((Integer) counters.get(k)) + 1);
            }
            Map<String, Object> m = shortJson();
            m.put("count", count());
            m.put("amount", amount());
            m.put("statuses", counters);
            return m;
        }
    }

    /** Closes the open batch; refused (409) while a transaction of it is still in progress. */
    Object cutoff(Terminal t) throws ApiError {
        Batch b = t.openBatch();
        for (Txn x : b.txns)
            if (x.inProgress()) throw new ApiError(409, "transaction " + x.reference + " still in progress");
        b.hostCount = b.count();
        b.hostAmount = b.amount();
        b.code = "0";
        b.closed = System.currentTimeMillis();
        log("  batch " + b.sequenceNumber + " of " + t.terminalId + " closed: " + b.hostCount + " transactions, " + money(b.hostAmount));
        return null;
    }

    Object listBatches(Terminal t, Call c) {
        t.openBatch();
        return page(t.batches, c, t);
    }

    // ---------------------------------------------------------------- receipts, links and reports

    String receiptLink(Txn x) {
        for (Map.Entry<String, Txn> e : receiptLinks.entrySet())
            if (e.getValue() == x) return "http://127.0.0.1:" + port + "/receipts/" + e.getKey();
        String key = B64U.encodeToString(random(12));
        receiptLinks.put(key, x);
        return "http://127.0.0.1:" + port + "/receipts/" + key;
    }

    String receipt(Txn x) {
        Terminal t = null;
        synchronized (this) {
            for (Terminal c : terminalsByContact.values())
                if (c.txns.contains(x)) t = c;
        }
        return "RECEIPT\nMerchant " + (t == null ? "" : t.merchantId) + "  Terminal " + (t == null ? "" : t.terminalId)
                + "\n" + x.type + "  " + money(x.amount) + " " + x.currency + "\nCard " + x.maskedPan + (x.paymentSystem == null ? "" : "  " + x.paymentSystem)
                + "\nStatus " + x.status + " (" + x.responseCode + ")" + (x.canceledAmount > 0 ? "  canceled " + money(x.canceledAmount) : "")
                + "\nAuth code " + x.authCode + "  RRN " + x.rrn + "\n" + iso(x.timestamp) + "\n";
    }

    Object emailReceipt(Terminal t, Txn x, Call c) throws ApiError {
        String email = address(field(c.body, "email"), true);
        send(t, "receipt " + x.reference, email, receipt(x));
        return null;
    }

    Object smsReceipt(Terminal t, Txn x, Call c) throws ApiError {
        String phone = address(field(c.body, "phone"), false);
        String link = receiptLink(x);
        send(t, "receipt link " + x.reference, phone, link);
        return obj("link", link);
    }

    Object emailReport(Terminal t, Call c) throws ApiError {
        String email = address(field(c.body, "email"), true);
        Map<String, Object> rq = c.body instanceof Map ? map(c.body) : obj();
        long since = parseTime(str(rq.get("since")), Long.MIN_VALUE), to = parseTime(str(rq.get("to")), Long.MAX_VALUE);
        StringBuilder sb = new StringBuilder();
        for (Txn x : t.txns)
            if (x.timestamp >= since && x.timestamp <= to)
                sb.append(iso(x.timestamp)).append(' ').append(x.type).append(' ').append(money(x.amount)).append(' ').append(x.status).append('\n');
        send(t, "transactions report", email, sb.toString());
        return null;
    }

    Object emailBatch(Terminal t, Batch b, Call c) throws ApiError {
        String email = address(field(c.body, "email"), true);
        StringBuilder sb = new StringBuilder("batch " + b.sequenceNumber + ": " + b.count() + " transactions, " + money(b.amount()) + "\n");
        for (Txn x : b.txns)
            sb.append(x.type).append(' ').append(money(x.amount)).append(' ').append(x.status).append('\n');
        send(t, "batch report " + b.reference, email, sb.toString());
        return null;
    }

    static String address(String a, boolean email) throws ApiError {
        if (a == null || (email ? !a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : a.replaceAll("[^0-9]", "").length() < 7))
            throw new ApiError(400, "bad " + (email ? "e-mail address" : "phone number"));
        return a;
    }

    /** Records a message the real backend would send by e-mail or SMS, and logs it. */
    void send(Terminal t, String what, String to, String text) {
        outbox.add(obj("terminal", t.terminalId, "what", what, "to", to, "text", text, "at", iso(System.currentTimeMillis())));
        log("  sent " + what + " to " + to + " (outbox: " + outbox.size() + ")");
    }

    // ---------------------------------------------------------------- PIN service

    static final class PinSession {
        final String reference = UUID.randomUUID().toString();
        final String seed = hex(random(16));
        Txn txn;
        Terminal terminal;
    }

    Object createPinSession(Call c) throws Exception {
        Terminal t = attested(c);
        Txn x = t.txn(str(field(c.body, "transactionRef")));
        if (!"PendingPIN".equals(x.status)) throw new ApiError(409, "transaction is not waiting for a PIN");
        PinSession s = new PinSession();
        s.txn = x;
        s.terminal = t;
        pinSessions.put(s.reference, s);
        return obj("reference", s.reference, "seed", s.seed);
    }

    /** The PIN entry ends the session; the transaction then goes through the approval rule. */
    Object completePinSession(Call c, String ref) throws Exception {
        Terminal t = attested(c);
        PinSession s = pinSessions.remove(ref);
        if (s == null || s.terminal != t) throw new ApiError(404, "no PIN session " + ref);
        Object input = map(c.body).get("input");
        if (!(input instanceof List) || ((List<?>) input).isEmpty()) throw new ApiError(400, "no PIN input");
        Txn x = s.txn;
        x.status = "Processing";
        if ("true".equals(c.query.get("async")))
            worker.schedule(() -> {
                synchronized (this) {
                    decide(x);
                }
            }, 1500, TimeUnit.MILLISECONDS);
        else
            decide(x);
        return null;
    }

    // ---------------------------------------------------------------- crypto

    /**
     * Checks X-Request-Signature: an RS256 JWS over {method, nonce, auth, body, request, device,
     * fingerprint} signed by the device key whose certificate is in its x5c header.
     */
    static void verifyRequestSignature(Call c, String jws) throws Exception {
        if (jws == null) throw new Exception("no X-Request-Signature");
        String[] p = jws.split("\\.");
        Map<String, Object> header = map(Json.parse(new String(B64UD.decode(p[0]), StandardCharsets.UTF_8)));
        if (!"RS256".equals(header.get("alg"))) throw new Exception("signature algorithm " + header.get("alg"));
        List<X509Certificate> x5c = certificates(header.get("x5c"));
        if (x5c.isEmpty()) throw new Exception("signature without certificate");
        Signature v = Signature.getInstance("SHA256withRSA");
        v.initVerify(x5c.get(0).getPublicKey());
        v.update((p[0] + "." + p[1]).getBytes(StandardCharsets.UTF_8));
        if (!v.verify(B64UD.decode(p[2]))) throw new Exception("request signature does not verify");
        c.sig = map(Json.parse(new String(B64UD.decode(p[1]), StandardCharsets.UTF_8)));
        c.signer = x5c.get(0).getPublicKey();
        if (!c.method.equals(c.sig.get("method"))) throw new Exception("signed method differs");
        if (c.raw.length > 0 && !hex(sha256(c.raw)).equals(c.sig.get("body"))) throw new Exception("signed body hash differs");
        if (c.auth != null && !c.auth.equals(c.sig.get("auth"))) throw new Exception("signed authorization differs");
        if (c.rawQuery != null && !hex(sha256(c.rawQuery.getBytes(StandardCharsets.UTF_8))).equals(c.sig.get("request")))
            throw new Exception("signed query differs");
    }

    /** A request body: a compact JWE to this server's key around an unsigned JWS, or plain text/JSON. */
    Object decodeBody(byte[] raw) throws Exception {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return null;
        if (s.startsWith("eyJ") && s.split("\\.", -1).length == 5) s = decryptJwe(s);
        String[] p = s.split("\\.", -1);
        if (s.startsWith("eyJ") && p.length == 3) s = new String(B64UD.decode(p[1]), StandardCharsets.UTF_8);
        return s.startsWith("{") || s.startsWith("[") || s.startsWith("\"") ? Json.parse(s) : s;
    }

    String decryptJwe(String jwe) throws Exception {
        String[] p = jwe.split("\\.", -1);
        Map<String, Object> h = map(Json.parse(new String(B64UD.decode(p[0]), StandardCharsets.UTF_8)));
        String alg = str(h.get("alg")), enc = str(h.get("enc"));
        Cipher rsa;
        if ("RSA-OAEP-256".equals(alg)) {
            rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        } else if ("RSA-OAEP".equals(alg)) {
            rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        } else if ("RSA1_5".equals(alg)) {
            rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        } else throw new ApiError(400, "unsupported JWE alg " + alg);
        if (enc == null || !enc.matches("A(128|192|256)GCM")) throw new ApiError(400, "unsupported JWE enc " + enc);
        byte[] cek = rsa.doFinal(B64UD.decode(p[1]));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] tag = B64UD.decode(p[4]);
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(tag.length * 8, B64UD.decode(p[2])));
        aes.updateAAD(p[0].getBytes(StandardCharsets.US_ASCII));
        aes.update(B64UD.decode(p[3]));
        return new String(aes.doFinal(tag), StandardCharsets.UTF_8);
    }

    /** Answer for the device key that signed the request; that key allows RSA PKCS#1 v1.5 only. */
    static String encryptJwe(String payload, PublicKey key) throws Exception {
        String h = B64U.encodeToString("{\"alg\":\"RSA1_5\",\"enc\":\"A256GCM\",\"cty\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        byte[] cek = random(32), iv = random(12);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, key);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(128, iv));
        aes.updateAAD(h.getBytes(StandardCharsets.US_ASCII));
        byte[] sealed = aes.doFinal(payload.getBytes(StandardCharsets.UTF_8));
        return h + "." + B64U.encodeToString(rsa.doFinal(cek)) + "." + B64U.encodeToString(iv) + "."
                + B64U.encodeToString(Arrays.copyOf(sealed, sealed.length - 16)) + "."
                + B64U.encodeToString(Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length));
    }

    static String jwsNone(String payload) {
        return B64U.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + B64U.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    String signJws(String payload) throws Exception {
        String h = B64U.encodeToString(Json.write(obj("alg", "RS256", "x5c", List.of(Base64.getEncoder().encodeToString(certDer))))
                .getBytes(StandardCharsets.UTF_8));
        String data = h + "." + B64U.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(keys.getPrivate());
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return data + "." + B64U.encodeToString(s.sign());
    }

    static List<X509Certificate> certificates(Object list) throws ApiError {
        List<X509Certificate> out = new ArrayList<>();
        if (!(list instanceof List)) return out;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (Object o : (List<?>) list)
                out.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(str(o)))));
        } catch (Exception e) {
            throw new ApiError(400, "unreadable certificate: " + e.getMessage());
        }
        return out;
    }

    /** A self-signed X.509 v3 certificate (SHA256withRSA) for the server key, DER by hand. */
    static byte[] selfSignedCertificate(KeyPair kp) throws Exception {
        byte[] algId = der(0x30, der(0x06, hexBytes("2A864886F70D01010B")), new byte[]{5, 0});
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, hexBytes("550403")),
                der(0x0C, "local payment backend stand-in".getBytes(StandardCharsets.UTF_8)))));
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'");
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        byte[] validity = der(0x30, der(0x17, now.minusDays(1).format(utc).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, now.plusYears(10).format(utc).getBytes(StandardCharsets.US_ASCII)));
        byte[] serial = random(8);
        serial[0] &= 0x7f;
        byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[]{2})), der(0x02, serial), algId, name, validity, name,
                kp.getPublic().getEncoded());
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(kp.getPrivate());
        s.update(tbs);
        byte[] sig = s.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        return der(0x30, tbs, algId, der(0x03, bits));
    }

    static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 128) out.write(n);
        else if (n < 256) out.writeBytes(new byte[]{(byte) 0x81, (byte) n});
        else out.writeBytes(new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n});
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- small helpers

    static byte[] sha256(byte[] b) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    static byte[] hexBytes(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++)
                if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RND.nextBytes(b);
        return b;
    }

    static String token() {
        return B64U.encodeToString(random(24));
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String iso(long ms) {
        return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static long parseTime(String s, long dflt) {
        if (s == null || s.isEmpty()) return dflt;
        return OffsetDateTime.parse(s.replace(' ', '+')).toInstant().toEpochMilli();
    }

    static String money(long minor) {
        return BigDecimal.valueOf(minor, 2).toPlainString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) throws ApiError {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new ApiError(400, "a JSON object was expected");
    }

    /** A field of a JSON object body, or the body itself when the client sent a bare value. */
    static String field(Object body, String key) throws ApiError {
        if (body instanceof String) return (String) body;
        return str(map(body).get(key));
    }

    static String str(Object o) {
        return o == null ? null : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
    }

    static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString().trim());
    }

    static void log(String s) {
        System.out.println(OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS) + " " + s);
    }

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or BigDecimal. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw new IllegalArgumentException("trailing JSON at " + j.i);
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : new BigDecimal(n);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("'" + c + "' expected at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(sb, o);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object o) {
            if (o == null) sb.append("null");
            else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (e.getValue() == null) continue;
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object v : (List<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, v);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) sb.append(o);
            else {
                sb.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }
}
