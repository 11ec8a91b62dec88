/*
 * Encrypts byte arrays with AES in GCM mode and trims a Base64 IV string to a fixed 24-character
 * prefix. Nothing is stored between calls. Every rejected input and every caught failure comes
 * back as an empty result, so callers must treat a zero-length array or an empty string as
 * failure, never as data.
 */
package crypto;

import android.text.TextUtils;

import androidx.activity.m_2;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Class with static utility methods for AEAD AES-GCM Cipher
public final class AesGcm {

    private static final String TAG = "GCM";

    /**
     * Null, empty or shorter-than-24 input returns ""; longer input keeps only its first 24
     * characters, so a 32-character string loses its last 8.
     */
    public static String trimIv(String base64Iv) {
        if (TextUtils.isEmpty(base64Iv) || base64Iv.length() < 24) {
            m_2.u(TAG, "IV is invalid.");
            return "";
        }
        return base64Iv.substring(0, 24);
    }

    /**
     * Checks run in order and only the first failing one applies. On success the result is the
     * ciphertext with the 16-byte GCM tag appended, so 10 input bytes give 26 output bytes.
     */
    public static byte[] encrypt(byte[] plainData, byte[] rawKey, byte[] iv) {
        boolean valid = true;
        if (plainData == null) {
            m_2.u(TAG, "encrypt 6 content is null");
            valid = false;
        } else if (plainData.length == 0) {
            m_2.u(TAG, "encrypt 6 content length is 0");
            valid = false;
        } else if (rawKey.length < 16) {
            m_2.u(TAG, "encrypt 6 key error: " + "6 key length less than 16 bytes.");
            valid = false;
        } else if (iv.length < 12) {
            m_2.u(TAG, "encrypt 6 iv error: " + "6 iv length less than 16 bytes.");
            valid = false;
        }
        if (!valid) {
            return new byte[0];
        }

        try {

            SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
            Cipher encrypter = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits; the same key and IV must be given again to decrypt.
            encrypter.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));


            byte[] raw = encrypter.doFinal(plainData);
            return raw;

        } catch (GeneralSecurityException e) {
            m_2.u(TAG, "GCM encrypt data error" + e.getMessage());
        } catch (NullPointerException e) {
            m_2.u(TAG, "GCM encrypt data error" + e.getMessage());
        }
        return new byte[0];
    }

}
