/*
 * Collects PIN characters one at a time and keeps them only in encrypted form between calls, then
 * turns the finished PIN into a salted hash. Each addChar decrypts the running PIN, appends a
 * character and re-encrypts it with AesDecrypt, using the activation reference's hashCode as the
 * password. makeHash decrypts it once more, uses the PIN's numeric value to pick a hash function
 * and a device build string as salt, and then clears the PIN. One shared instance is used, and
 * every getInstance call resets the PIN.
 */
package com.obmeto.toph.security;

import android.os.Build;
import android.util.Log;

import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.storage.Repository;

public class AppCode {


    private final static String TAG = AppCode.class.getCanonicalName();

    private static AppCode instance = null;

    private final ActivationManager activationManager;
    private final Repository repository;
    /**
     * Hex string holding the PIN entered so far. It is null when nothing has been entered, and
     * after clearPin, a failed addChar or any makeHash.
     */
    private String pinCiphered = null;

    private static final int SALTS = 10;
    private static final int HASHES = 3;

    private AppCode(ActivationManager am, Repository rp) {
        this.repository = rp;
        this.activationManager = am;
    }


    /**
     * Only the first call's ActivationManager and Repository are kept and later arguments are
     * ignored, but the pending PIN is cleared on every call.
     */
    public static AppCode getInstance(ActivationManager am, Repository rp) {
        if (instance == null) {
            instance = new AppCode(am, rp);
        }
        instance.clearPin();
        return instance;
    }

    private byte[] hash0(String plain, String salt) {
        String pip = plain + salt;
        return Hash.SHA256(pip);
    }

    private byte[] hash1(String plain, String salt) {
        String pip = plain + salt;
        try {
            return Hash.MD5(pip);
        } catch (CryptoApiException e) {
            throw new IllegalStateException("Hash MD5", e);
        }
    }

    /**
     * Uses PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output. The salt is passed as its
     * own parameter rather than appended to the PIN.
     */
    private byte[] hash2(String plain, String salt) {
        try {
            return Hash.PBKDF2(plain, salt);
        } catch (CryptoApiException e) {
            throw new IllegalStateException("Hash PBKDF2", e);
        }
    }

    /**
     * Maps 0 to 9 onto fixed Build fields. Any other value, including a negative remainder from
     * makeHash, falls back to Build.DEVICE.
     */
    private String getSalt(int d) {
        String ret;
        switch (d) {
            case 0:
                ret = Build.MANUFACTURER;
                break;
            case 1:
                ret = Build.DEVICE;
                break;
            case 2:
                ret = Build.MODEL;
                break;
            case 3:
                ret = Build.VERSION.RELEASE;
                break;
            case 4:
                ret = Build.VERSION.SECURITY_PATCH;
                break;
            case 5:
                ret = Build.BOARD;
                break;
            case 6:
                ret = Build.HARDWARE;
                break;
            case 7:
                ret = Build.SUPPORTED_ABIS[0];
                break;
            case 8:
                ret = Build.BRAND;
                break;
            case 9:
                ret = Build.PRODUCT;
                break;
            default:
                ret = Build.DEVICE;
                break;

        }
        return ret;
    }

    private String getSeed() {
        String actRef = activationManager.getActivationSync().getActRef();

        return actRef;
    }

    public int clearPin() {
        pinCiphered = null;
        return 0;
    }

    /**
     * Returns the PIN length after appending c, which is 1 for the first character. Returns 0 when
     * the activation lookup or encryption fails, and then drops the whole PIN entered so far.
     */
    public int addChar(char c) {
        int seed = 0;
        try {
            // The seed is recomputed on every call, so the activation reference must stay the same
            // between addChar and makeHash or decryption fails.
            seed = getSeed().hashCode();
            if (pinCiphered == null) {
                String pin = Character.toString(c);
                pinCiphered = AesDecrypt.encryptStringToString(Integer.toString(seed), pin);
                return 1;
            } else {

                String pin = AesDecrypt.decryptAsString(Integer.toString(seed), pinCiphered) + Character.toString(c);
                pinCiphered = AesDecrypt.encryptStringToString(Integer.toString(seed), pin);
                return pin.length();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            pinCiphered = null;
        }
        return 0;
    }

    public byte[] makeHash() {

        try {
            byte[] phash;
            int seed = getSeed().hashCode();
            String pin = AesDecrypt.decryptAsString(Integer.toString(seed), pinCiphered);
            // The PIN must parse as an int. For example, seed 7 and PIN "1234" give alt 1241, so
            // hasher is 1241 % 3 = 2 (PBKDF2) and the salt index is 1241 % 10 = 1 (Build.DEVICE).
            // A negative alt gives negative remainders, and any nonzero one selects PBKDF2 or the
            // DEVICE salt.
            int alt = seed + Integer.parseInt(pin);
            int hasher = alt % HASHES;
            int saln = alt % SALTS;
            String salt = getSalt(saln);
            switch (hasher) {
                case 0:
                    phash = hash0(pin, salt);
                    break;
                case 1:
                    phash = hash1(pin, salt);
                    break;
                default:
                    phash = hash2(pin, salt);
                    break;
            }
            return phash;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            // The stored PIN is cleared whether hashing succeeds or fails, so each entered PIN can
            // be hashed only once.
            pinCiphered = null;
        }
        return null;
    }

}
