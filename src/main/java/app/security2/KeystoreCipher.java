/*
 * Encrypts and decrypts bytes with an AES-256 GCM key stored in the Android keystore under a
 * caller-given alias. Encryption creates the key on first use and prefixes its output with the IV.
 * Decryption parses that same frame, so the two methods work only as a pair using the same alias.
 */
package app.security2;

import android.security.keystore.KeyGenParameterSpec;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class KeystoreCipher {

    // Input layout: 2-byte IV length, IV, ciphertext. The plaintext starts with a length-prefixed data length.
    public static byte[] decryptWithKeystore(String str, byte[] bArr) throws Exception {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        // The alias must already exist. getEntry returns null for a missing alias, so this cast
        // chain then fails with a NullPointerException.
        SecretKey secretKey = ((KeyStore.SecretKeyEntry) instance.getEntry(str, null)).getSecretKey();
        Cipher instance2 = Cipher.getInstance("AES/GCM/NoPadding", "AndroidKeyStoreBCWorkaround");
        // A 12-byte IV is stored as 0x00 0x0C, which reads back as 12, so the ciphertext then
        // starts at offset 14.
        int i = ((bArr[0] & 255) * 256) + (bArr[1] & 255);
        // Mode 2 is decrypt with a 128-bit tag. GCM verifies the tag, so altered input throws
        // instead of returning data.
        instance2.init(2, secretKey, new GCMParameterSpec(128, bArr, 2, i));
        byte[] doFinal = instance2.doFinal(bArr, i + 2, (bArr.length - 2) - i);
        // doFinal[0] is the size of the length field written during encryption. The value it
        // prefixes drops the random padding from the result.
        byte[] bArr2 = new byte[doFinal[0]];
        System.arraycopy(doFinal, 1, bArr2, 0, doFinal[0]);
        byte[] bArr3 = new byte[new BigInteger(1, bArr2).intValue()];
        System.arraycopy(doFinal, doFinal[0] + 1, bArr3, 0, bArr3.length);
        return bArr3;
    }

    // Plaintext is length-prefixed and padded with random bytes to a multiple of 32 before encryption.
    public static byte[] encryptWithKeystore(String str, byte[] bArr) throws Exception {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        if (!instance.containsAlias(str)) {
            KeyGenerator instance2 = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 allows both encrypt and decrypt. Randomized encryption makes the keystore
            // pick a fresh IV, which is read back with getIV.
            instance2.init(new KeyGenParameterSpec.Builder(str, 3).setBlockModes("GCM").setRandomizedEncryptionRequired(true).setKeySize(256).setEncryptionPaddings("NoPadding").build());
            instance2.generateKey();
        }
        SecretKey secretKey = ((KeyStore.SecretKeyEntry) instance.getEntry(str, null)).getSecretKey();
        Cipher instance3 = Cipher.getInstance("AES/GCM/NoPadding", "AndroidKeyStoreBCWorkaround");
        instance3.init(1, secretKey);
        byte[] iv = instance3.getIV();
        byte[] byteArray = BigInteger.valueOf(bArr.length).toByteArray();
        int length = bArr.length + 1 + byteArray.length;
        // With 5 data bytes, the length field is {5}, so length = 5 + 1 + 1 = 7 and i = 25,
        // filling 32 bytes. When length is already a multiple of 32, i is 0.
        int i = (32 - (length % 32)) % 32;
        byte[] bArr2 = new byte[length + i];
        bArr2[0] = (byte) byteArray.length;
        System.arraycopy(byteArray, 0, bArr2, 1, byteArray.length);
        System.arraycopy(bArr, 0, bArr2, byteArray.length + 1, bArr.length);
        if (i > 0) {
            SecureRandom secureRandom = new SecureRandom();
            byte[] bArr3 = new byte[i];
            secureRandom.nextBytes(bArr3);
            System.arraycopy(bArr3, 0, bArr2, length, i);
        }
        byte[] doFinal = instance3.doFinal(bArr2);
        byte[] bArr4 = new byte[iv.length + 2 + doFinal.length];
        // The IV length is written big-endian in two bytes to match the parser in
        // decryptWithKeystore.
        bArr4[0] = (byte) (iv.length / 256);
        bArr4[1] = (byte) (iv.length % 256);
        System.arraycopy(iv, 0, bArr4, 2, iv.length);
        System.arraycopy(doFinal, 0, bArr4, iv.length + 2, doFinal.length);
        return bArr4;
    }
}
