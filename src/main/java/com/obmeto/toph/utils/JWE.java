/*
 * Builds and reads the compact token forms used with the backend. Outgoing payloads can be wrapped
 * as an unsecured JWS with encodeUnsigned. They can then be encrypted to the server's RSA key with
 * encryptToJwe, using RSA-OAEP-256 key wrap and AES-256-GCM. decryptFromJwe unwraps the content
 * key with a private key from the platform key store. It supports three RSA algorithms, GCM and
 * CBC-HMAC content encryption, and optional DEFLATE. Only decryptFromJwe and header parsing use
 * the Gson instance; the helpers are static.
 */
package com.obmeto.toph.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Compact JWE (RFC 7516) and unsecured JWS (RFC 7515, "alg":"none") as the backend exchanges them:
 * request bodies are an unsigned JWS encrypted to the server's RSA key, responses are a JWE for
 * the device key held in the Android key store under the given alias.
 */
public class JWE {

    /**
     * Base64url without padding or line breaks, the encoding every compact JWS or JWE part uses.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    /**
     * Shared source of every content key and IV this class generates.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Gson gson;

    public JWE(Gson gson) {
        this.gson = gson;
    }

    /**
     * Unsecured JWS of the payload: header {"alg":"none"}, the payload and an empty signature.
     */
    public static String encodeUnsigned(String payload) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        return encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /**
     * Instance form of encodeUnsigned for callers that hold a JWE object.
     */
    public String encodeJwsNone(String payload) {
        return encodeUnsigned(payload);
    }

    /**
     * Payload of an unsecured JWS.
     */
    public String decodeJwsNone(String jws) {
        // A limit of -1 keeps the empty signature part; input with no dot has no parts[1] and
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = jws.split("\\.", -1);
        return new String(decode(parts[1]), StandardCharsets.UTF_8);
    }

    /**
     * Encrypts the payload to the RSA key: RSA-OAEP-256 wraps a fresh content key, A256GCM encrypts.
     * A missing cipher or an unusable key fails with IllegalStateException.
     */
    public static String encryptToJwe(String payload, RSAPublicKey publicKey) {
        // Checked crypto failures are rethrown unchecked, so callers need no throws clause.
        try {
            return encrypt(payload, publicKey);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encrypt(String payload, RSAPublicKey publicKey) throws GeneralSecurityException {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RSA-OAEP-256");
        header.addProperty("enc", "A256GCM");
        header.addProperty("cty", "JWT");
        String encodedHeader = encode(header.toString().getBytes(StandardCharsets.UTF_8));

        // A 32-byte content key, as A256GCM requires; it is generated anew for each message.
        byte[] cek = new byte[32];
        RANDOM.nextBytes(cek);
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        // The parameters are spelled out so that both the OAEP digest and the MGF1 digest are
        // SHA-256, as RSA-OAEP-256 defines.
        rsa.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        byte[] encryptedKey = rsa.doFinal(cek);

        // A fresh 96-bit IV for each message, the size GCM takes directly.
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(128, iv));
        // The AAD is the ASCII of the encoded header, so the receiver's tag check also covers the
        // header.
        aes.updateAAD(encodedHeader.getBytes(StandardCharsets.US_ASCII));
        byte[] sealed = aes.doFinal(payload.getBytes(StandardCharsets.UTF_8));
        // The cipher appends the 16-byte (128-bit) tag to the ciphertext; the compact form carries
        // it as a separate fifth part.
        byte[] cipherText = Arrays.copyOfRange(sealed, 0, sealed.length - 16);
        byte[] tag = Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length);

        return encodedHeader + "." + encode(encryptedKey) + "." + encode(iv) + "."
                + encode(cipherText) + "." + encode(tag);
    }

    /**
     * Decrypts a compact JWE with the private key stored under keyAlias in the Android key store.
     */
    public String decryptFromJwe(String jwe, String keyAlias) throws Exception {
        // Trailing empty parts are kept, so the count check sees the real number of dot-separated
        // fields.
        String[] parts = jwe.trim().split("\\.", -1);
        if (parts.length != 5) {
            throw new Exception("Invalid JWE: " + parts.length + " parts");
        }
        // alg and enc must both be present; a missing one makes get return null and the call that
        // follows throws.
        JsonObject header = gson.fromJson(new String(decode(parts[0]), StandardCharsets.UTF_8), JsonObject.class);
        String alg = header.get("alg").getAsString();
        String enc = header.get("enc").getAsString();

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(keyAlias, null);
        // Fails both when the alias is absent (null key) and when it holds a non-private key.
        if (!(key instanceof PrivateKey)) {
            throw new Exception("Key alias doesn't exist");
        }

        // The RSA padding follows the header's alg; RSA-OAEP uses SHA-1 for both OAEP and MGF1.
        Cipher rsa;
        switch (alg) {
            case "RSA1_5":
                rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, key);
                break;
            case "RSA-OAEP":
                rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                rsa.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-1", "MGF1",
                        MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
                break;
            case "RSA-OAEP-256":
                rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                rsa.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1",
                        MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
                break;
            default:
                throw new Exception("Unsupported JWE algorithm " + alg);
        }
        // If the key or padding does not match, doFinal throws and no content decryption is
        // attempted.
        byte[] cek = rsa.doFinal(decode(parts[1]));

        // The header bytes exactly as received, not re-encoded, since the sender's tag was
        // computed over those bytes.
        byte[] aad = parts[0].getBytes(StandardCharsets.US_ASCII);
        byte[] iv = decode(parts[2]);
        byte[] cipherText = decode(parts[3]);
        byte[] tag = decode(parts[4]);
        byte[] plain;
        switch (enc) {
            case "A128GCM":
            case "A192GCM":
            case "A256GCM": {
                Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
                // The AES key size comes from the unwrapped CEK, so one branch serves all three
                // GCM variants; the tag length is taken from part five, e.g. 16 bytes gives 128
                // bits.
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(tag.length * 8, iv));
                aes.updateAAD(aad);
                // The cipher expects the tag appended to the ciphertext, so the two parts are
                // joined again.
                byte[] sealed = new byte[cipherText.length + tag.length];
                System.arraycopy(cipherText, 0, sealed, 0, cipherText.length);
                System.arraycopy(tag, 0, sealed, cipherText.length, tag.length);
                plain = aes.doFinal(sealed);
                break;
            }
            case "A128CBC-HS256":
            case "A192CBC-HS384":
            case "A256CBC-HS512": {
                // The CEK's first half is the MAC key and the second half the AES key; e.g.
                // A128CBC-HS256 has a 32-byte CEK split 16/16.
                int half = cek.length / 2;
                // Half length × 16 gives the hash size: 16 → HmacSHA256, 24 → HmacSHA384, 32 →
                // HmacSHA512.
                String macAlg = "HmacSHA" + (half * 16);
                Mac mac = Mac.getInstance(macAlg);
                mac.init(new SecretKeySpec(Arrays.copyOfRange(cek, 0, half), macAlg));
                mac.update(aad);
                mac.update(iv);
                mac.update(cipherText);
                // AL: the AAD length in bits as a 64-bit big-endian integer (ByteBuffer's default
                // order).
                mac.update(ByteBuffer.allocate(8).putLong((long) aad.length * 8).array());
                // The tag is the MAC output truncated to the MAC key length, e.g. 16 of 32 bytes
                // for HS256.
                byte[] expected = Arrays.copyOf(mac.doFinal(), half);
                // The comparison runs in constant time, and the tag is checked before any
                // decryption.
                if (!MessageDigest.isEqual(expected, tag)) {
                    throw new Exception("JWE authentication tag mismatch");
                }
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(cek, half, cek.length), "AES"),
                        new IvParameterSpec(iv));
                plain = aes.doFinal(cipherText);
                break;
            }
            default:
                throw new Exception("Unsupported JWE encryption " + enc);
        }

        // "DEF" marks raw DEFLATE data without a zlib header, which is why inflate uses nowrap.
        if (header.has("zip") && "DEF".equals(header.get("zip").getAsString())) {
            plain = inflate(plain);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] inflate(byte[] data) throws Exception {
        // true selects raw DEFLATE with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // Stops when nothing was produced and more input or a dictionary is needed, so
            // truncated data ends the loop and returns what was inflated.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        // Frees the inflater's native memory, which garbage collection alone does not promptly
        // release.
        inflater.end();
        return out.toByteArray();
    }

    private static String encode(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }

    /**
     * Input that is not valid base64url makes this throw IllegalArgumentException.
     */
    private static byte[] decode(String data) {
        return Base64.decode(data, FLAGS);
    }
}
