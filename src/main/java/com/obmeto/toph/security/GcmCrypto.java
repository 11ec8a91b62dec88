/*
 * Encrypts and decrypts strings with AES-GCM under a key derived from a password, passing data
 * around as hex. The key is the first 16 bytes of the password's SHA-1 digest, which makes it
 * AES-128 with a 128-bit tag. encrypt writes a random 12-byte nonce, then the ciphertext with its
 * tag, then the nonce length as two big-endian bytes. decrypt reads that trailer to split the
 * buffer back apart, so the two methods must agree on this layout.
 */
package com.obmeto.toph.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.modes.GCMBlockCipher;
import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.params.KeyParameter;

public final class GcmCrypto {
    public static String decrypt(String password, String hex) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] passwordBytes = password == null ? null : password.getBytes(StandardCharsets.UTF_8);
        // SHA-1 yields 20 bytes, and copyOf keeps the first 16 to form the AES-128 key.
        byte[] key = Arrays.copyOf(digest.digest(passwordBytes), 16);
        int length = hex.length();
        // Each pair of hex characters becomes one byte. An odd-length string loses its last
        // character, and a pair that is not hex throws NumberFormatException.
        byte[] data = new byte[(length / 2)];
        for (int i = 0; i < data.length; i++) {
            int pos = i * 2;
            data[i] = Integer.valueOf(hex.substring(pos, pos + 2), 16).byteValue();
        }
        // Layout: nonce | ciphertext | two-byte nonce length
        int nonceLength = (data[data.length - 2] & 255) << 8 | (data[data.length - 1] & 255);
        // For data made by encrypt the trailer is 0x00 0x0C, which gives a 12-byte nonce. A
        // trailer larger than the buffer makes these copies throw.
        byte[] nonce = new byte[nonceLength];
        System.arraycopy(data, 0, nonce, 0, nonceLength);
        // Whatever lies between the nonce and the trailer is ciphertext plus the 16-byte tag. For
        // example, 5 plaintext bytes give 12 + 21 + 2 = 35 bytes, or 70 hex characters.
        int cipherLength = data.length - nonceLength - 2;
        byte[] cipherText = new byte[cipherLength];
        System.arraycopy(data, nonceLength, cipherText, 0, cipherLength);
        try {
            KeyParameter keyParameter = new KeyParameter(key);
            AESEngine engine = new AESEngine();
            // The tag length in bits reuses key.length * 8, which is 128.
            AEADParameters parameters = new AEADParameters(keyParameter, key.length * 8, nonce);
            GCMBlockCipher cipher = new GCMBlockCipher(engine);
            cipher.init(false, parameters);
            // In decrypt mode getOutputSize subtracts the tag, so plain is sized for the recovered
            // text alone.
            byte[] plain = new byte[cipher.getOutputSize(cipherText.length)];
            int processed = cipher.processBytes(cipherText, 0, cipherText.length, plain, 0);
            // doFinal checks the tag. A wrong password or altered data throws
            // InvalidCipherTextException, which is rethrown unchecked below.
            cipher.doFinal(plain, processed + 0);
            return new String(plain);
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static String encrypt(String password, String text) throws Exception {
        byte[] passwordBytes = password == null ? null : password.getBytes(StandardCharsets.UTF_8);
        byte[] textBytes = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] key = Arrays.copyOf(digest.digest(passwordBytes), 16);
        try {
            SecureRandom secureRandom = new SecureRandom();
            // A fresh 12-byte nonce on each call means encrypting the same text twice gives
            // different hex output.
            byte[] nonce = new byte[12];
            secureRandom.nextBytes(nonce);
            AEADParameters parameters = new AEADParameters(new KeyParameter(key), key.length * 8, nonce);
            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            cipher.init(true, parameters);
            // The output size is the text length plus the 16-byte tag.
            byte[] cipherText = new byte[cipher.getOutputSize(textBytes.length)];
            int processed = cipher.processBytes(textBytes, 0, textBytes.length, cipherText, 0);
            cipher.doFinal(cipherText, processed + 0);
            int nonceLength = nonce.length;
            int cipherLength = cipherText.length;
            byte[] result = new byte[(nonceLength + cipherLength + 2)];
            System.arraycopy(nonce, 0, result, 0, nonce.length);
            System.arraycopy(cipherText, 0, result, nonce.length, cipherText.length);
            // The nonce length is stored big-endian in two bytes, so 12 becomes 0x00, 0x0C.
            result[nonceLength + cipherLength] = (byte) (nonce.length >> 8);
            result[nonceLength + cipherLength + 1] = (byte) nonce.length;
            // The temporary buffers are zeroed once they have been copied into result.
            Arrays.fill(cipherText, (byte) 0);
            Arrays.fill(nonce, (byte) 0);
            return com.obmeto.toph.utils.HexConverter.byteArrayToHexString(result);
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
