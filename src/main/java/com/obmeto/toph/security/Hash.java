package com.obmeto.toph.security;

import android.util.Base64;

import com.obmeto.toph.utils.KeyUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.spongycastle.crypto.digests.SHA256Digest;

public class Hash {

    private static final int ITERATION_COUNT = 1000;

    private static final int KEY_LENGTH = 256;

    public static byte[] SHA256(String txt) {

        final char[] chars = new char[txt.length()];
        txt.getChars(0, txt.length(), chars, 0);
        return SHA256(chars);
    }


    public static byte[] SHA256(char[] txt) {

        final CharBuffer charBuffer = CharBuffer.wrap(txt);
        ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(charBuffer);
        Arrays.fill(charBuffer.array(), '\u0000'); // clear sensitive data

        final byte[] bytes = new byte[byteBuffer.limit() - byteBuffer.position()];
        System.arraycopy(byteBuffer.array(), byteBuffer.position(), bytes, 0, byteBuffer.limit());
        Arrays.fill(byteBuffer.array(), (byte) 0); // clear sensitive data


        return SHA256(bytes);
    }

    public static byte[] SHA256(byte[] data) {
        SHA256Digest digest = new SHA256Digest();
        byte[] hash = new byte[digest.getDigestSize()];
        digest.update(data, 0, data.length);
        digest.doFinal(hash, 0);
        return hash;
    }


    private static byte[] MD5(byte[] data) throws CryptoApiException {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(data);
        } catch (Exception e) {
            throw new CryptoApiException(e);
        }
    }

    public static byte[] MD5(String data) throws CryptoApiException {
        try {
            final byte[] raw = data.getBytes(StandardCharsets.UTF_8);
            return MD5(raw);
        } catch (Exception e) {
            throw new CryptoApiException(e);
        }
    }


    public String PBKDF2(String pass) throws CryptoApiException {
        final String salt = KeyUtils.INSTANCE.getExternalAppKey();

        final byte[] data = PBKDF2(pass, salt);

        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] PBKDF2(String pass, String salt) throws CryptoApiException {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(pass.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATION_COUNT, KEY_LENGTH);
            SecretKey key = factory.generateSecret(spec);
            return key.getEncoded();

        } catch (Exception e) {
            throw new CryptoApiException(e);
        }

    }
}
