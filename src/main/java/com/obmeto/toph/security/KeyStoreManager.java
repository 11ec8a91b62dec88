/*
 * Wraps the Android Keystore: the constructor loads it, ensureMacKey and ensureCryptoKey create an
 * HMAC-SHA512 key and an AES-GCM key once under fixed aliases, and generateKeyPair replaces an
 * alias with an attested RSA pair. setUserVector reads the mutable keyAlias field, so a caller
 * sets it and creates that key first. Chains read through getCertificateChain pass through
 * repairCertificateChain, which may swap the last certificate for a bundled root with the same
 * public key. generateKeyPair is the one instance method that takes no lock.
 */
package com.obmeto.toph.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.stream.Collectors;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import org.joda.time.DateTime;

public class KeyStoreManager
{
    /**
     * Bundled PEM roots that repairCertificateChain parses on each call and matches against a
     * chain's last certificate by encoded public key; their order decides which match is used.
     */
    public static final String[] rootCertificates = {
        "-----BEGIN CERTIFICATE-----\n" +
        "MIIFHDCCAwSgAwIBAgIJAPHBcqaZ6vUdMA0GCSqGSIb3DQEBCwUAMBsxGTAXBgNV\n" +
        "BAUTEGY5MjAwOWU4NTNiNmIwNDUwHhcNMjIwMzIwMTgwNzQ4WhcNNDIwMzE1MTgw\n" +
        "NzQ4WjAbMRkwFwYDVQQFExBmOTIwMDllODUzYjZiMDQ1MIICIjANBgkqhkiG9w0B\n" +
        "AQEFAAOCAg8AMIICCgKCAgEAr7bHgiuxpwHsK7Qui8xUFmOr75gvMsd/dTEDDJdS\n" +
        "Sxtf6An7xyqpRR90PL2abxM1dEqlXnf2tqw1Ne4Xwl5jlRfdnJLmN0pTy/4lj4/7\n" +
        "tv0Sk3iiKkypnEUtR6WfMgH0QZfKHM1+di+y9TFRtv6y//0rb+T+W8a9nsNL/ggj\n" +
        "nar86461qO0rOs2cXjp3kOG1FEJ5MVmFmBGtnrKpa73XpXyTqRxB/M0n1n/W9nGq\n" +
        "C4FSYa04T6N5RIZGBN2z2MT5IKGbFlbC8UrW0DxW7AYImQQcHtGl/m00QLVWutHQ\n" +
        "oVJYnFPlXTcHYvASLu+RhhsbDmxMgJJ0mcDpvsC4PjvB+TxywElgS70vE0XmLD+O\n" +
        "JtvsBslHZvPBKCOdT0MS+tgSOIfga+z1Z1g7+DVagf7quvmag8jfPioyKvxnK/Eg\n" +
        "sTUVi2ghzq8wm27ud/mIM7AY2qEORR8Go3TVB4HzWQgpZrt3i5MIlCaY504LzSRi\n" +
        "igHCzAPlHws+W0rB5N+er5/2pJKnfBSDiCiFAVtCLOZ7gLiMm0jhO2B6tUXHI/+M\n" +
        "RPjy02i59lINMRRev56GKtcd9qO/0kUJWdZTdA2XoS82ixPvZtXQpUpuL12ab+9E\n" +
        "aDK8Z4RHJYYfCT3Q5vNAXaiWQ+8PTWm2QgBR/bkwSWc+NpUFgNPN9PvQi8WEg5Um\n" +
        "AGMCAwEAAaNjMGEwHQYDVR0OBBYEFDZh4QB8iAUJUYtEbEf/GkzJ6k8SMB8GA1Ud\n" +
        "IwQYMBaAFDZh4QB8iAUJUYtEbEf/GkzJ6k8SMA8GA1UdEwEB/wQFMAMBAf8wDgYD\n" +
        "VR0PAQH/BAQDAgIEMA0GCSqGSIb3DQEBCwUAA4ICAQB8cMqTllHc8U+qCrOlg3H7\n" +
        "174lmaCsbo/bJ0C17JEgMLb4kvrqsXZs01U3mB/qABg/1t5Pd5AORHARs1hhqGIC\n" +
        "W/nKMav574f9rZN4PC2ZlufGXb7sIdJpGiO9ctRhiLuYuly10JccUZGEHpHSYM2G\n" +
        "tkgYbZba6lsCPYAAP83cyDV+1aOkTf1RCp/lM0PKvmxYN10RYsK631jrleGdcdkx\n" +
        "oSK//mSQbgcWnmAEZrzHoF1/0gso1HZgIn0YLzVhLSA/iXCX4QT2h3J5z3znluKG\n" +
        "1nv8NQdxei2DIIhASWfu804CA96cQKTTlaae2fweqXjdN1/v2nqOhngNyz1361mF\n" +
        "mr4XmaKH/ItTwOe72NI9ZcwS1lVaCvsIkTDCEXdm9rCNPAY10iTunIHFXRh+7KPz\n" +
        "lHGewCq/8TOohBRn0/NNfh7uRslOSZ/xKbN9tMBtw37Z8d2vvnXq/YWdsm1+JLVw\n" +
        "n6yYD/yacNJBlwpddla8eaVMjsF6nBnIgQOf9zKSe06nSTqvgwUHosgOECZJZ1Eu\n" +
        "zbH4yswbt02tKtKEFhx+v+OTge/06V+jGsqTWLsfrOCNLuA8H++z+pUENmpqnnHo\n" +
        "vaI47gC+TNpkgYGkkBT6B/m/U01BuOBBTzhIlMEZq9qkDWuM2cA5kW5V3FJUcfHn\n" +
        "w1IdYIg2Wxg7yHcQZemFQg==\n" +
        "-----END CERTIFICATE-----",

        "-----BEGIN CERTIFICATE-----\n" +
        "MIIFYDCCA0igAwIBAgIJAOj6GWMU0voYMA0GCSqGSIb3DQEBCwUAMBsxGTAXBgNV\n" +
        "BAUTEGY5MjAwOWU4NTNiNmIwNDUwHhcNMTYwNTI2MTYyODUyWhcNMjYwNTI0MTYy\n" +
        "ODUyWjAbMRkwFwYDVQQFExBmOTIwMDllODUzYjZiMDQ1MIICIjANBgkqhkiG9w0B\n" +
        "AQEFAAOCAg8AMIICCgKCAgEAr7bHgiuxpwHsK7Qui8xUFmOr75gvMsd/dTEDDJdS\n" +
        "Sxtf6An7xyqpRR90PL2abxM1dEqlXnf2tqw1Ne4Xwl5jlRfdnJLmN0pTy/4lj4/7\n" +
        "tv0Sk3iiKkypnEUtR6WfMgH0QZfKHM1+di+y9TFRtv6y//0rb+T+W8a9nsNL/ggj\n" +
        "nar86461qO0rOs2cXjp3kOG1FEJ5MVmFmBGtnrKpa73XpXyTqRxB/M0n1n/W9nGq\n" +
        "C4FSYa04T6N5RIZGBN2z2MT5IKGbFlbC8UrW0DxW7AYImQQcHtGl/m00QLVWutHQ\n" +
        "oVJYnFPlXTcHYvASLu+RhhsbDmxMgJJ0mcDpvsC4PjvB+TxywElgS70vE0XmLD+O\n" +
        "JtvsBslHZvPBKCOdT0MS+tgSOIfga+z1Z1g7+DVagf7quvmag8jfPioyKvxnK/Eg\n" +
        "sTUVi2ghzq8wm27ud/mIM7AY2qEORR8Go3TVB4HzWQgpZrt3i5MIlCaY504LzSRi\n" +
        "igHCzAPlHws+W0rB5N+er5/2pJKnfBSDiCiFAVtCLOZ7gLiMm0jhO2B6tUXHI/+M\n" +
        "RPjy02i59lINMRRev56GKtcd9qO/0kUJWdZTdA2XoS82ixPvZtXQpUpuL12ab+9E\n" +
        "aDK8Z4RHJYYfCT3Q5vNAXaiWQ+8PTWm2QgBR/bkwSWc+NpUFgNPN9PvQi8WEg5Um\n" +
        "AGMCAwEAAaOBpjCBozAdBgNVHQ4EFgQUNmHhAHyIBQlRi0RsR/8aTMnqTxIwHwYD\n" +
        "VR0jBBgwFoAUNmHhAHyIBQlRi0RsR/8aTMnqTxIwDwYDVR0TAQH/BAUwAwEB/zAO\n" +
        "BgNVHQ8BAf8EBAMCAYYwQAYDVR0fBDkwNzA1oDOgMYYvaHR0cHM6Ly9hbmRyb2lk\n" +
        "Lmdvb2dsZWFwaXMuY29tL2F0dGVzdGF0aW9uL2NybC8wDQYJKoZIhvcNAQELBQAD\n" +
        "ggIBACDIw41L3KlXG0aMiS//cqrG+EShHUGo8HNsw30W1kJtjn6UBwRM6jnmiwfB\n" +
        "Pb8VA91chb2vssAtX2zbTvqBJ9+LBPGCdw/E53Rbf86qhxKaiAHOjpvAy5Y3m00m\n" +
        "qC0w/Zwvju1twb4vhLaJ5NkUJYsUS7rmJKHHBnETLi8GFqiEsqTWpG/6ibYCv7rY\n" +
        "DBJDcR9W62BW9jfIoBQcxUCUJouMPH25lLNcDc1ssqvC2v7iUgI9LeoM1sNovqPm\n" +
        "QUiG9rHli1vXxzCyaMTjwftkJLkf6724DFhuKug2jITV0QkXvaJWF4nUaHOTNA4u\n" +
        "JU9WDvZLI1j83A+/xnAJUucIv/zGJ1AMH2boHqF8CY16LpsYgBt6tKxxWH00XcyD\n" +
        "CdW2KlBCeqbQPcsFmWyWugxdcekhYsAWyoSf818NUsZdBWBaR/OukXrNLfkQ79Iy\n" +
        "ZohZbvabO/X+MVT3rriAoKc8oE2Uws6DF+60PV7/WIPjNvXySdqspImSN78mflxD\n" +
        "qwLqRBYkA3I75qppLGG9rp7UCdRjxMl8ZDBld+7yvHVgt1cVzJx9nyGCC23Uaic\n" +
        "MDSXYrB4I4WHXPGjxhZuCuPBLTdOLU8YRvMYdEvYebWHMpvwGCF6bAx3JBpIeOQ1\n" +
        "wDB5y0USicV3YgYGmi+NZfhA4URSh77Yd6uuJOJENRaNVTzk\n" +
        "-----END CERTIFICATE-----",

        "-----BEGIN CERTIFICATE-----\n" +
        "MIICIjCCAaigAwIBAgIRAISp0Cl7DrWK5/8OgN52BgUwCgYIKoZIzj0EAwMwUjEc\n" +
        "MBoGA1UEAwwTS2V5IEF0dGVzdGF0aW9uIENBMTEQMA4GA1UECwwHQW5kcm9pZDET\n" +
        "MBEGA1UECgwKR29vZ2xlIExMQzELMAkGA1UEBhMCVVMwHhcNMjUwNzE3MjIzMjE4\n" +
        "WhcNMzUwNzE1MjIzMjE4WjBSMRwwGgYDVQQDDBNLZXkgQXR0ZXN0YXRpb24gQ0Ex\n" +
        "MRAwDgYDVQQLDAdBbmRyb2lkMRMwEQYDVQQKDApHb29nbGUgTExDMQswCQYDVQQG\n" +
        "EwJVUzB2MBAGByqGSM49AgEGBSuBBAAiA2IABCPaI3FO3z5bBQo8cuiEas4HjqCt\n" +
        "G/mLFfRT0MsIssPBEEU5Cfbt6sH5yOAxqEi5QagpU1yX4HwnGb7OtBYpDTB57uH5\n" +
        "Eczm34A5FNijV3s0/f0UPl7zbJcTx6xwqMIRq6NCMEAwDwYDVR0TAQH/BAUwAwEB\n" +
        "/zAOBgNVHQ8BAf8EBAMCAQYwHQYDVR0OBBYEFFIyuyz7RkOb3NaBqQ5lZuA0QepA\n" +
        "MAoGCCqGSM49BAMDA2gAMGUCMETfjPO/HwqReR2CS7p0ZWoD/LHs6hDi422opifH\n" +
        "EUaYLxwGlT9SLdjkVpz0UUOR5wIxAIoGyxGKRHVTpqpGRFiJtQEOOTp/+s1GcxeY\n" +
        "uR2zh/80lQyu9vAFCj6E4AXc+osmRg==\n" +
        "-----END CERTIFICATE-----"
    };

    public final KeyStore keyStore;
    /**
     * Null until a caller assigns it; setUserVector uses it as the alias of the HMAC key to load.
     */
    public String keyAlias = null;

    public KeyStoreManager() throws Exception
    {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore takes no stream or password here, but must be loaded before any
        // alias lookup.
        store.load(null);
        keyStore = store;
    }

    /**
     * Does nothing when "crypto_key" already exists, so repeated calls keep the same key;
     * otherwise generates an AES key inside the keystore for GCM encryption and decryption. Any
     * failure is logged and rethrown as CryptoApiException.
     */
    public final synchronized void ensureCryptoKey() throws CryptoApiException
    {
        try
        {
            if (keyStore.containsAlias("crypto_key"))
                return;

            // Using the keystore's own provider means the key is generated and stored under the
            // alias in AndroidKeyStore rather than handed back as raw bytes.
            KeyGenerator kgen = KeyGenerator.getInstance("AES", keyStore.getProvider());
            // No padding suits GCM; turning off required randomized encryption lets callers pass
            // their own IV when encrypting.
            kgen.init(new KeyGenParameterSpec.Builder("crypto_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).setRandomizedEncryptionRequired(false).build());
            kgen.generateKey();
        }
        catch (Exception e)
        {
            Log.e("com.obmeto.toph.security.g", "generateAliasIfNotExists", e);
            throw new CryptoApiException(e);
        }
    }

    /**
     * Same pattern as ensureCryptoKey for "mac_key": a SHA-512 HMAC key usable only to sign and
     * verify, created once and then kept.
     */
    public final synchronized void ensureMacKey() throws CryptoApiException
    {
        try
        {
            if (keyStore.containsAlias("mac_key"))
                return;
            var keyGen = KeyGenerator.getInstance("HmacSHA512", keyStore.getProvider());
            keyGen.init(new KeyGenParameterSpec.Builder("mac_key", KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY).setDigests(KeyProperties.DIGEST_SHA512).build());
            keyGen.generateKey();
        }
        catch (Exception e)
        {
            Log.e("com.obmeto.toph.security.g", "generateAliasIfNotExists", e);
            throw new CryptoApiException(e);
        }
    }

    /**
     * Deletes every alias the enumeration yields except one reserved alias, continuing past
     * failures; a null enumeration is a no-op. Only KeyStoreException is collected, and after the
     * loop one CryptoApiException lists each message, e.g. failures with "a" and "b" give
     * "clearStore failed:a, b". Any other exception stops the loop at once.
     */
    public final synchronized void clearStore(Enumeration<String> aliases) throws CryptoApiException
    {
        if (aliases == null)
            return;
        var exceptions = new ArrayList<String>();
        while (aliases.hasMoreElements())
        {
            var key = aliases.nextElement();
            try
            {
                // The kept alias is the Base64 of Hash.SHA256 over a fixed label with DEFAULT
                // flags, which wrap lines and end with a newline, so the stored alias has to match
                // that exact text.
                if (key.equals(Base64.encodeToString(Hash.SHA256("FIRST_LAUNCHv4"), Base64.DEFAULT)))
                    continue;
                keyStore.deleteEntry(key);
            }
            catch (KeyStoreException e)
            {
                Log.e("com.obmeto.toph.security.g", "Unable to delete entry: " + key, e);
                exceptions.add(e.getMessage());
            }
        }
        if (!exceptions.isEmpty())
            throw new CryptoApiException("clearStore failed:" + exceptions.stream().collect(Collectors.joining(", ")));
    }

    @Deprecated
    public final void setUserVector(byte[] vector) throws CryptoApiException
    {
        // keyAlias is read before locking; a null alias or one not in the store makes the call
        // fail with CryptoApiException.
        var alias = this.keyAlias;
        // Only an empty array is rejected here; a null vector throws NullPointerException before
        // the lock is taken.
        if (vector.length <= 0)
            throw new CryptoApiException("setUserVector: need not zero-length vector");
        synchronized (this)
        {
            try
            {
                if (!keyStore.containsAlias(alias))
                    throw new Exception("Key alias doesn't exist");
                KeyStore.Entry entry = keyStore.getEntry(alias, null);
                // A non-secret entry under the alias fails this cast; that is caught below and
                // wrapped like the other errors.
                SecretKey secretKey = ((KeyStore.SecretKeyEntry)entry).getSecretKey();
                Mac mac = Mac.getInstance("HmacSHA512");
                mac.init(secretKey);
                // Computes HMAC-SHA512 over the vector; a failure in loading the key, in init or
                // in this step is logged and wrapped below.
                mac.doFinal(vector);
            }
            catch (Exception e)
            {
                Log.e("com.obmeto.toph.security.g", "KeySignature retrieval error", e);
                throw new CryptoApiException(e);
            }
        }
        Log.d("com.obmeto.toph.security.g", "setUserVector: changed");
    }

    /**
     * Returns null when the lookup throws or the alias has no chain, which KeyStore reports as
     * null; otherwise returns the chain after repairCertificateChain.
     */
    public final synchronized Certificate[] getCertificateChain(String keyAlias)
    {
        Certificate[] certs = null;

        try
        { certs = keyStore.getCertificateChain(keyAlias); }
        catch (KeyStoreException e)
        {
            Log.e("com.obmeto.toph.security.g", "getWrkKeyCertificateChain: cannot get certificate chain for given keyAlias: " + keyAlias, e);
        }

        if (certs == null)
            return null;
        else
            return repairCertificateChain(certs);
    }

    public static Certificate[] repairCertificateChain(Certificate[] certs)
    {
        // Replace the last certificate of the chain with the bundled root that has the same public key,
        // when the chain's own one has expired or the bundled one stays valid longer.
        if (certs.length == 0)
            return certs;

        // The chain's last certificate stands as its root; a zero-length chain never gets here.
        var rootSubstituteCert = certs[certs.length - 1];
        var rootSubstituteKey = rootSubstituteCert.getPublicKey();

        // Only the first bundled root with an equal key is considered; break ends the search
        // whether or not that root replaced anything.
        for (var pem : rootCertificates)
        {
            try
            {
                // Each PEM is parsed again on every call.
                var rootCert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
                if (Arrays.equals(rootSubstituteKey.getEncoded(), rootCert.getPublicKey().getEncoded()))
                {
                    // If the chain root with this key has already expired, or expires sooner than
                    // the bundled one, the bundled one takes its place; a chain root that is still
                    // valid and lasts at least as long is kept. Both casts assume X.509
                    // certificates.
                    if (((X509Certificate)rootSubstituteCert).getNotAfter().before(new Date()) || ((X509Certificate)rootCert).getNotAfter().after(((X509Certificate)rootSubstituteCert).getNotAfter()))
                    {
                        // Copying first leaves the caller's array untouched.
                        certs = Arrays.copyOf(certs, certs.length);
                        certs[certs.length - 1] = rootCert;
                    }
                    break;
                }
            }
            catch (CertificateException e)
            {
                // An unparsable bundled PEM is logged and skipped, and the loop moves on to the
                // next one.
                Log.e("com.obmeto.toph.security.g", "Error parsing root certificate for repair", e);
            }
        }

        return certs;
    }

    /**
     * Builds a pin of the form "sha256/" followed by the Base64 of Hash.SHA256 over the key's
     * encoded bytes; NO_WRAP keeps it on one line with no trailing newline.
     */
    public static String getPublicKeyPin(PublicKey key)
    {
        return "sha256/" + Base64.encodeToString(Hash.SHA256(key.getEncoded()), Base64.NO_WRAP);
    }

    /**
     * Takes the text of a whole certificate, not a bare key, parses it as X.509 and returns its
     * public key; parsing errors and a non-X.509 result are rethrown as CryptoApiException.
     */
    public static PublicKey parsePublicKey(String certificatePublicKeyPEM) throws CryptoApiException
    {
        try
        {
            X509Certificate cert;
            try
            {
                cert = (X509Certificate)CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(certificatePublicKeyPEM.getBytes(StandardCharsets.UTF_8)));
            }
            catch (Exception e)
            {
                throw new CryptoApiException(e);
            }
            return cert.getPublicKey();
        }
        catch (Exception e)
        {
            throw new CryptoApiException(e);
        }
    }

    /**
     * Replaces whatever is under alias with a new 2048-bit RSA pair (public exponent 65537) for
     * signing and encryption with SHA-256 and PKCS#1 padding, carrying the given attestation
     * challenge. The pair stays in the keystore and is not returned; callers read it back by
     * alias, for example through getCertificateChain.
     */
    public final void generateKeyPair(final String alias, final int days, byte[] attestationChallenge) throws KeyStoreException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException
    {
        Log.d("com.obmeto.toph.security.g", "Generating key pair");

        // Deleting first means the new pair replaces any earlier entry under alias.
        keyStore.deleteEntry(alias);

        //One day before creation time
        DateTime startTime = new DateTime(DateTime.now().minusDays(1));
        Log.d("com.obmeto.toph.security.g", "Start Time is: " + startTime.toString());
        // The window starts one day back and ends days + 1 after that, i.e. days after now: with
        // days = 30 it runs from now minus one day to now plus 30 days.
        DateTime endTime = new DateTime(startTime.plusDays(days + 1));
        Log.d("com.obmeto.toph.security.g", "End Time is: " + endTime.toString());

        var originalBuilder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY).setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4)).setDigests(KeyProperties.DIGEST_SHA256).setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).setAttestationChallenge(attestationChallenge);
        // Checks whether the first value in the provider's property table contains "keystore2";
        // only then are key validity start and end set, while the origination, consumption and
        // certificate limits below apply in either case.
        if (((String)keyStore.getProvider().values().iterator().next()).contains("keystore2"))
            originalBuilder.setKeyValidityEnd(endTime.toDate()).setKeyValidityStart(startTime.toDate());
        // Origination and consumption end both equal endTime, recomputed from startTime, and the
        // certificate's validity covers the same window.
        originalBuilder.setKeyValidityForOriginationEnd(new DateTime(startTime.plusDays(days + 1)).toDate()).setKeyValidityForConsumptionEnd(new DateTime(startTime.plusDays(days + 1)).toDate()).setCertificateNotBefore(startTime.toDate()).setCertificateNotAfter(endTime.toDate());
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        kpg.initialize(originalBuilder.build());
        kpg.generateKeyPair();
    }
}
