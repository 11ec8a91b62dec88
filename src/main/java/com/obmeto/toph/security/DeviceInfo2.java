/*
 * Holds a TokenStore and a FlowStore passed in at construction. It also offers two static helpers:
 * an MD5 digest over two concatenated strings, and a lookup that returns one Build property for a
 * numeric index.
 */
package com.obmeto.toph.security;

import android.os.Build;

import storage.FlowStore;
import app.security.TokenStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DeviceInfo2 {
    /**
     * Static, so a single value is shared across the process; it stays null until something
     * assigns it.
     */
    public static DeviceInfo2 instance;

    public final FlowStore flowStore;

    public final TokenStore tokenStore;
    public String cachedId = null;

    public DeviceInfo2(TokenStore tokenStore, FlowStore flowStore) {
        this.flowStore = flowStore;
        this.tokenStore = tokenStore;
    }

    /**
     * The two strings are joined with no separator, so ("1.2", "3") and ("1.", "23") give the same
     * 16-byte digest.
     */
    public static byte[] md5Hash(String ip, String id) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(ip);
            sb.append(id);
            byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
            try {
                return MessageDigest.getInstance("MD5").digest(bytes);
            } catch (Exception e) {
                throw new CryptoApiException(e);
            }
        } catch (Exception e) {
            // Every failure, including the inner CryptoApiException, leaves as an unchecked
            // IllegalStateException that wraps a CryptoApiException, so callers need no throws
            // clause.
            throw new IllegalStateException("Hash MD5", new CryptoApiException(e));
        }
    }

    /**
     * Indexes 0 to 9 map to fixed Build fields. Any other index, negative ones included, falls
     * back to Build.DEVICE, the same value as index 1.
     */
    public static String getBuildProperty(int index) {
        switch (index) {
            case 0:
                return Build.MANUFACTURER;
            case 1:
                return Build.DEVICE;
            case 2:
                return Build.MODEL;
            case 3:
                return Build.VERSION.RELEASE;
            case 4:
                return Build.VERSION.SECURITY_PATCH;
            case 5:
                return Build.BOARD;
            case 6:
                return Build.HARDWARE;
            case 7:
                // Takes the first, preferred ABI and relies on the array being non-empty.
                return Build.SUPPORTED_ABIS[0];
            case 8:
                return Build.BRAND;
            case 9:
                return Build.PRODUCT;
            default:
                return Build.DEVICE;
        }
    }
}
