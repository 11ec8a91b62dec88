/*
 * Builds and checks compact JWS tokens signed with RS256. sign encodes the given text as the
 * payload and puts the leaf certificate of the alias's chain in the header's x5c list. It then
 * signs header.payload with the alias's private key from the key store and appends the signature.
 * verify requires alg RS256, checks the signature against a public key supplied by the caller, and
 * returns the decoded payload. Signing holds the KeyStoreManager's monitor, so concurrent signs
 * through the same manager run one at a time.
 */
package com.obmeto.toph.security;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public final class Jws {
    public final KeyStoreManager keyManager;
    public final Gson gson;

    public Jws(KeyStoreManager keyManager2, Gson gson2) {
        keyManager = keyManager2;
        gson = gson2;
    }

    public final String sign(String aad, String alias) throws Exception {
        // Token segments use base64url with no padding or line breaks, as compact JWS requires.
        String payload = Base64.encodeToString(aad.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // Only the leaf at index 0 goes into x5c, and the chain must be non-empty.
        Certificate cert = keyManager.getCertificateChain(alias)[0];

        JwsHeader header = new JwsHeader();
        header.alg = "RS256";
        header.x5c = new ArrayList<>();
        // x5c entries hold standard Base64 of the DER encoding, not base64url.
        header.x5c.add(Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));

        String headerString = Base64.encodeToString(gson.toJson(header).getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // The signing input is the encoded header, a dot, and the encoded payload; verify rebuilds
        // the same string from parts[0] and parts[1].
        String dataToSign = headerString + "." + payload;

        byte[] data = dataToSign.getBytes(StandardCharsets.UTF_8);
        byte[] signature;
        // Locking on keyManager makes the alias check and the key use one step relative to other
        // code that synchronises on the same object.
        synchronized (keyManager) {
            try {
                if (!keyManager.keyStore.containsAlias(alias)) {
                    throw new Exception("Key alias doesn't exist");
                }
                KeyStore.Entry entry = keyManager.keyStore.getEntry(alias, null);
                if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                    throw new Exception("Not an instance of a PrivateKeyEntry");
                }
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
                signer.update(data);
                signature = signer.sign();
            } catch (Exception e) {
                Log.e("com.obmeto.toph.security.g", "KeyEncryption retrieval error", e);
                throw new CryptoApiException(e);
            }
        }
        return dataToSign + "." + Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public final String verify(PublicKey publicKey, String jwsToken) throws CryptoApiException {
        // split drops trailing empty strings. A token with an empty signature, or with fewer than
        // three parts, therefore fails at parts[2] with ArrayIndexOutOfBoundsException rather than
        // CryptoApiException.
        String[] parts = jwsToken.split("\\.");
        JwsHeader header = gson.fromJson(new String(Base64.decode(parts[0], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)), JwsHeader.class);

        // Only alg is checked, and a header without alg throws NullPointerException here. The key
        // used for checking comes from the publicKey argument, not from x5c.
        if (header.alg.compareTo("RS256") != 0) {
            String error = "Improper crypto method " + header.alg;
            Log.e("com.obmeto.toph.security.Jws", error);
            throw new CryptoApiException(error);
        }

        byte[] signature = Base64.decode(parts[2], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String dataToSign = parts[0] + "." + parts[1];
        byte[] data = dataToSign.getBytes(StandardCharsets.UTF_8);
        boolean verified;
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(data);
            verified = verifier.verify(signature);
        } catch (Exception e) {
            Log.e("com.obmeto.toph.security.g", "verifyRSAsignature error", e);
            throw new CryptoApiException(e);
        }

        if (!verified) {
            Log.e("com.obmeto.toph.security.Jws", "Signature not verified");
            throw new CryptoApiException("Signature not verified");
        }

        // The payload is decoded and returned only after the signature passes.
        return new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }

    /**
     * Gson maps the JSON fields alg and x5c onto these fields; sign fills x5c with a single Base64
     * DER certificate.
     */
    public static class JwsHeader {
        @SerializedName("alg")
        String alg;

        @SerializedName("x5c")
        List<String> x5c;
    }
}
