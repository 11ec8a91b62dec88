/*
 * Encrypts and decrypts data with AES in GCM mode, using a 128-bit key made from the first 16
 * bytes of a SHA-1 digest of the UTF-8 password. Encrypted output has three parts in this order: a
 * random 12-byte IV, then the ciphertext with its authentication tag, then a two-byte big-endian
 * IV length. Decryption reads that trailing length to split the input back apart. The
 * string-returning encrypt path hex-encodes its output, and every decrypt path hex-decodes its
 * input. The list helpers split the decrypted text on semicolons and turn any failure into a
 * logged null.
 */
package com.obmeto.toph.kassa_lib.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.modes.GCMBlockCipher;
import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.params.KeyParameter;

public class AesDecrypt {

    private static final String TAG = AesDecrypt.class.getName();

    /**
     * Written into the last byte of every encrypted result, so decrypt learns the IV length from
     * the data rather than from this constant.
     */
    private static final int IV_SIZE = 12;

    /**
     * getRawKey cuts the 20-byte SHA-1 digest down to 128 / 8 = 16 bytes. The same 128 bits is
     * also used as the GCM tag length, because encrypt and decrypt pass raw.length * 8.
     */
    private static final int KEY_SIZE = 128;

    private static final String HASH = "SHA-1";

    private static final String CIPHER_KEY = "AES";

    /**
     * Separates the items in a decrypted plaintext for getDecryptedStrings and
     * getDecryptedStringFromList.
     */
    private static final String DELIMITER = ";";

    private static String encryptBytesToString(String password, byte[] input) throws Exception {
        return HexConverter.byteArrayToHexString(encryptBytesToBytes(password, input));
    }

    private static byte[] encryptBytesToBytes(String password, byte[] input) throws Exception {
        return encrypt(getRawKey(JavaStringHelper.getBytes(password)), input);
    }

    public static byte[] encryptStringToBytes(String password, String input) throws Exception {
        return encryptBytesToBytes(password, JavaStringHelper.getBytes(input));
    }

    public static String encryptStringToString(String password, String input) throws Exception {
        return encryptBytesToString(password, JavaStringHelper.getBytes(input));
    }

    private static byte[] decryptAsBytes(String password, String input) throws Exception {
        return decrypt(getRawKey(JavaStringHelper.getBytes(password)), toByte(input));
    }

    /**
     * Any failure is logged and turned into "", including bad hex, a wrong password or a failed
     * tag check, so callers can't tell a failure from an empty plaintext.
     */
    public static String decryptAsStringOrEmpty(String password, String input) {
        try {
            return decryptAsString(password, input);
        } catch (Exception ex) {
            Log.e(TAG, "decryptAsString error", ex);
            return "";
        }
    }

    public static String decryptAsString(String password, String input) throws Exception {
        return new String(decryptAsBytes(password, input));
    }

    /**
     * The same password always yields the same key, because no salt is mixed into the digest.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        MessageDigest sha = MessageDigest.getInstance(HASH);
        byte[] key = sha.digest(seed);
        return Arrays.copyOf(key, KEY_SIZE / 8);
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws RuntimeException {
        try {
            SecureRandom secureRandom = new SecureRandom();

            byte[] iv = new byte[IV_SIZE];
            secureRandom.nextBytes(iv);

            // The tag length in bits is the key length in bits, here 128, so a 16-byte tag is
            // appended to the ciphertext.
            AEADParameters params = new AEADParameters(new KeyParameter(raw), raw.length*8, iv);

            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            cipher.init(true, params);

            // getOutputSize includes room for the tag, so this buffer is clear.length + 16 bytes.
            byte[] encrypted = new byte[cipher.getOutputSize(clear.length)];
            int len = cipher.processBytes(clear, 0, clear.length, encrypted, 0);

            cipher.doFinal(encrypted, len);

            // For example, 5 clear bytes give 21 encrypted bytes, so the result is 12 + 21 + 2 =
            // 35 bytes.
            byte[] result = new byte[IV_SIZE + encrypted.length + 2];
            System.arraycopy(iv, 0, result, 0, IV_SIZE);
            System.arraycopy(encrypted, 0, result, IV_SIZE, encrypted.length);

            // Stores the IV length big-endian as 0x00, 0x0C, which getIvSize reads back.
            result[result.length - 2] = 0;
            result[result.length - 1] = IV_SIZE;

            // Zeroes the temporary buffers once they have been copied into the result.
            Arrays.fill(encrypted, (byte) 0x00);
            Arrays.fill(iv, (byte) 0x00);

            return result;

        } catch (InvalidCipherTextException e) {
            // doFinal declares this checked exception, so it is rethrown unchecked to keep the
            // method signature.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws RuntimeException {
        try {
            // The IV length comes from the two trailing bytes, and the IV is taken from the start
            // of the input.
            int ivSize = getIvSize(encrypted);
            byte[] iv = new byte[ivSize];
            System.arraycopy(encrypted, 0, iv, 0, iv.length);

            // Everything between the IV and the two-byte trailer is ciphertext plus tag; for
            // example, 35 - 12 - 2 = 21 bytes.
            int inputSize = encrypted.length - ivSize - 2;

            byte[] input = new byte[inputSize];
            System.arraycopy(encrypted, ivSize, input, 0, input.length);

            AEADParameters params = new AEADParameters(new KeyParameter(raw), raw.length*8, iv);

            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            cipher.init(false, params);

            // When decrypting, the output size leaves out the tag, so 21 input bytes give a 5-byte
            // buffer.
            byte[] decrypted = new byte[cipher.getOutputSize(input.length)];
            int len = cipher.processBytes(input, 0, input.length, decrypted, 0);

            // doFinal checks the tag. A wrong password or changed data raises
            // InvalidCipherTextException, which is wrapped below.
            cipher.doFinal(decrypted, len);

            return decrypted;

        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Reads the last two bytes as an unsigned big-endian number. The 0xff masks stop sign
     * extension, so 0x00, 0x0C gives 12.
     */
    private static int getIvSize(byte[] encrypted) {
        int index = encrypted.length;
        int sizeA = (encrypted[index - 2] & 0xff) << 8;
        int sizeB = (encrypted[index - 1] & 0xff);
        return sizeA | sizeB;
    }

    /**
     * Parses two hex characters per byte, dropping a trailing odd character. For example, "ff"
     * parses to 255, which byteValue narrows to -1.
     */
    private static byte[] toByte(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * Returns null for null input or on any logged failure. String.split drops trailing empty
     * items, and Arrays.asList gives a fixed-size list.
     */
    public static List<String> getDecryptedStrings(String encryptionKey, String input) {
        if (input == null)
            return null;

        try {
            return Arrays.asList(decryptAsString(encryptionKey, input).split(DELIMITER));
        } catch (Exception ex) {
            Log.e(TAG, "getDecryptedStrings fails", ex);
        }
        return null;
    }

    /**
     * A negative or too-large index returns null, and the chosen item is trimmed. For example,
     * with plaintext "a; b;c", index 1 gives "b".
     */
    public static String getDecryptedStringFromList(String encryptionKey, String input, int index) {
        if (input == null || index < 0)
            return null;

        String[] strings;
        try {
            strings = decryptAsString(encryptionKey, input).split(DELIMITER);
        } catch (Exception ex) {
            Log.e(TAG, "getDecryptedStringFromList fails", ex);
            return null;
        }
        if (strings.length > 0 && index < strings.length && strings[index] != null) {
            return strings[index].trim();
        }
        return null;
    }
}
