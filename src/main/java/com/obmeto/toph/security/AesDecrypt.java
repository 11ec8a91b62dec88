package com.obmeto.toph.security;

import android.util.Log;

import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.JavaStringHelper;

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

    private final static String TAG = AesDecrypt.class.getCanonicalName();

    //Representação textual do algoritmo HASH
    private static final String HASH = "SHA-1";

    //Tamanho da chave em bits
    private static final int KEY_SIZE = 128;

    //String de separasão dos dados criptografados
    private static final String DELIMITER = ";";

    private static final int IV_SIZE = 12;

    private static final String CIPHER_KEY = "AES";


    private static String encryptBytesToString(String pass, byte[] txt) throws Exception {
        return HexConverter.byteArrayToHexString(encryptBytesToBytes(pass, txt));
    }

    private static byte[] encryptBytesToBytes(String pass, byte[] txt) throws Exception {
        return encrypt(getRawKey(JavaStringHelper.getBytes(pass)), txt);
    }

    public static byte[] encryptStringToBytes(String pass, String txt) throws Exception {
        return encryptBytesToBytes(pass, JavaStringHelper.getBytes(txt));
    }

    public static String encryptStringToString(String pass, String txt) throws Exception {
        return encryptBytesToString(pass, JavaStringHelper.getBytes(txt));
    }

    private static byte[] decryptAsBytes(String pass, String text) throws Exception {
        return decrypt(getRawKey(JavaStringHelper.getBytes(pass)), toByte(text));
    }

    public static String decryptAsStringOrEmpty(String pass, String txt) {
        try {
            return decryptAsString(pass, txt);
        } catch (Exception e) {
            Log.e(TAG, "decryptAsString error",e);
            return "";
        }
    }

    public static String decryptAsString(String pass, String txt) throws Exception {
        return new String(decryptAsBytes(pass, txt));
    }

    /**
     * Obtem a chave encodada
     *
     * @param seed Seed do cliente
     * @return Chave mestra codificada
     * @throws Exception NoSuchAlgorithmException
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        //Prepara um resumo SHA-1 do seed
        MessageDigest digest = MessageDigest.getInstance(HASH);

        byte[] seed_piece = digest.digest(seed);

        // Usa apenas os primeiros KEY_SIZE/8 bytes do resumo
        byte[] raw = Arrays.copyOf(seed_piece, KEY_SIZE / 8);

        // Final da chave usada na criptografia **/
        return raw;
    }

    /**
     * Criptografa a mensagem (utilizando GCM)
     *
     * @param key Chave codificada
     * @param msg Mensagem a ser criptografada
     * @return Retorna a mensagem criptografada
     * @throws RuntimeException em caso de falha da cifra
     */
    private static byte[] encrypt(byte[] key, byte[] msg) throws RuntimeException {
        try {
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[IV_SIZE];
            random.nextBytes(iv);
            AEADParameters parameters = new AEADParameters(new KeyParameter(key), key.length * 8, iv);
            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            cipher.init(true, parameters);

            //Encrypt text
            byte[] ct = new byte[cipher.getOutputSize(msg.length)];
            int processLen = cipher.processBytes(msg, 0, msg.length, ct, 0);
            cipher.doFinal(ct, processLen);

            //Insert iv at the beginning of array and append IV size at end
            int cryptoLen = iv.length + ct.length + 2;
            byte[] cryptoData = new byte[cryptoLen];
            System.arraycopy(iv, 0, cryptoData, 0, iv.length);
            System.arraycopy(ct, 0, cryptoData, iv.length, ct.length);
            cryptoData[cryptoLen - 2] = (byte) (iv.length >>> 8);
            cryptoData[cryptoLen - 1] = (byte) iv.length;

            Arrays.fill(ct, (byte) 0);
            Arrays.fill(iv, (byte) 0);
            return cryptoData;
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Descriptografa a mensagem (utilizando GCM)
     *
     * @param key Chave codificada
     * @param msg Mensagem a ser descriptografada
     * @return Retorna a mensagem descriptografada
     * @throws RuntimeException em caso de falha da cifra
     */
    private static byte[] decrypt(byte[] key, byte[] msg) throws RuntimeException {
        try {
            int ivSize = getIvSize(msg);
            byte[] iv = new byte[ivSize];
            System.arraycopy(msg, 0, iv, 0, iv.length);
            int textLength = msg.length - iv.length - 2;
            byte[] ct = new byte[textLength];
            System.arraycopy(msg, iv.length, ct, 0, ct.length);
            AEADParameters parameters = new AEADParameters(new KeyParameter(key), key.length * 8, iv);
            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            cipher.init(false, parameters);
            byte[] plainText = new byte[cipher.getOutputSize(ct.length)];
            int decLen = cipher.processBytes(ct, 0, ct.length, plainText, 0);
            cipher.doFinal(plainText, decLen);

            return plainText;
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Extract IV length
     *
     * @param msg Message
     * @return Length of IV
     */
    private static int getIvSize(byte[] msg) {
        int length = msg.length;
        int ivSize = ((msg[length - 2] & 0xFF) << 8) | (msg[length - 1] & 0xFF);
        return ivSize;
    }

    /**
     * Transforma a string hexadecimal em byte[]
     *
     * @param hexString Valor a ser transformado
     * @return Valor transformado
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static List<String> getDecryptedStrings(String pass, String msg) {
        if(msg==null){
            return null;
        }
        try {
            return Arrays.asList(decryptAsString(pass, msg).split(DELIMITER));
        } catch (Exception e) {
            Log.e(TAG, "getDecryptedStrings fails", e);
            return null;
        }

    }

    public static String getDecryptedStringFromList(String pass, String msg, int pose) {

        if(msg==null || pose < 0){
            return null;
        }

        String[] result = null;
        try {
            result = decryptAsString(pass, msg).split(DELIMITER);
        } catch (Exception e) {
            Log.e(TAG, "getDecryptedStringFromList fails", e);
            return null;
        }

        if (result.length <= 0 ) {
            return null;
        }

        if (pose >= result.length) {
            return null;
        } else {
            if (result[pose] != null) {
                return result[pose].trim();
            } else {
                return null;
            }
        }
    }
}
