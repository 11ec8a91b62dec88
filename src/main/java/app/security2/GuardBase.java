/*
 * An abstract base with static helpers for closing resources quietly and for RSA-OAEP encryption.
 * It also has a static GuardImpl slot and an empty reset hook that subclasses may override.
 */
package app.security2;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public abstract class GuardBase {

    public static GuardImpl instance;

    public void reset() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close failures are only logged, so callers never see the IOException.
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    // Only RSA keys of at least 2048 bits are accepted; on failure an empty array is returned.
    public static byte[] rsaEncrypt(byte[] bArr, PublicKey publicKey) {
        byte[] bArr2 = new byte[0];
        // A key that is not an RSAPublicKey fails this cast with ClassCastException, which the
        // catch below does not cover.
        if (bArr == null || publicKey == null || ((RSAPublicKey) publicKey).getModulus().bitLength() < 2048) {
            Log.e("RSAEncrypt", "content or PublicKey is null , or length is too short");
            return bArr2;
        }
        try {
            Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // Mode 1 is encrypt. OAEP with SHA-256 caps plaintext at 256 - 64 - 2 = 190 bytes for
            // a 2048-bit key, and longer input ends in the empty result.
            instance.init(1, publicKey);
            return instance.doFinal(bArr);
        } catch (GeneralSecurityException e) {
            Log.e("RSAEncrypt", "RSA encrypt exception : " + e.getMessage());
            return bArr2;
        }
    }
}
