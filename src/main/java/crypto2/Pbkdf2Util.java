package crypto2;

import androidx.activity.m_2;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Утилита для генерации ключа по паролю PBKDF2.
 */
public abstract class Pbkdf2Util {

    /**
     * wrapper function to generate PBKDF2 key
     *
     * @param password   пароль в виде массива символов
     * @param salt       соль
     * @param iter_count количество итераций
     * @param bit_sz     сколько бит в выходном векторе
     * @param use256     true для SHA256, false для SHA1
     * @return PBKDF2key в виде байтмассива или пустой массив при ошибке
     */
    public static byte[] derivePbkdf2Key(char[] password, byte[] salt, int iter_count, int bit_sz, boolean use256) {
        // Any NoSuchAlgorithmException or InvalidKeySpecException returns an empty array, so
        // callers must check the length before using the result as a key.
        try {
            // A null or empty salt, or a non-positive iteration count or bit size, makes this
            // constructor throw outside the catch.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, iter_count, bit_sz);
            SecretKeyFactory secretKeyFactory = use256 ? SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    : SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            return secretKeyFactory.generateSecret(keySpec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            m_2.u("PBKDF2", "pbkdf exception : " + e.getMessage());
            return new byte[0];
        }
    }
}
