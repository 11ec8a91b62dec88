package com.obmeto.toph.pinpad.internal.utils;

import com.obmeto.toph.pinpad.internal.Enums;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC_DRBG with SHA-256 (NIST SP 800-90A) instantiated with the pin session secret. It orders
 * the ten digit buttons and gives each digit its key bytes, in that order, from one output
 * stream, so the same secret always yields the same pad and keys.
 */
public class SP800RandomGenerator {
    private static final String HMAC = "HmacSHA256";
    private static final int KEY_SIZE = 16;

    private byte[] k = new byte[32];
    private byte[] v = new byte[32];

    public SP800RandomGenerator(byte[] secret) {
        Arrays.fill(k, (byte) 0x00);
        Arrays.fill(v, (byte) 0x01);
        update(secret);
    }

    /**
     * Digit buttons in a random order, each mapped to fresh key bytes.
     */
    public Map<Enums.PinButtons, byte[]> generateRandomPins() {
        List<Enums.PinButtons> order = new ArrayList<>(Arrays.asList(Enums.pinDigits));
        // Fisher-Yates with unbiased draws from the generator.
        for (int i = order.size() - 1; i > 0; i--) {
            Collections.swap(order, i, nextInt(i + 1));
        }
        Map<Enums.PinButtons, byte[]> pins = new LinkedHashMap<>();
        for (Enums.PinButtons button : order) {
            pins.put(button, generate(KEY_SIZE));
        }
        return pins;
    }

    /**
     * Fresh key bytes for the given buttons, keeping their order.
     */
    public Map<Enums.PinButtons, byte[]> updatePins(Set<Enums.PinButtons> buttons) {
        Map<Enums.PinButtons, byte[]> pins = new LinkedHashMap<>();
        for (Enums.PinButtons button : buttons) {
            pins.put(button, generate(KEY_SIZE));
        }
        return pins;
    }

    private int nextInt(int bound) {
        int limit = 256 - (256 % bound);
        while (true) {
            int value = generate(1)[0] & 0xFF;
            if (value < limit) {
                return value % bound;
            }
        }
    }

    private byte[] generate(int length) {
        byte[] result = new byte[length];
        int offset = 0;
        while (offset < length) {
            v = hmac(k, v);
            int n = Math.min(v.length, length - offset);
            System.arraycopy(v, 0, result, offset, n);
            offset += n;
        }
        update(null);
        return result;
    }

    private void update(byte[] data) {
        k = hmac(k, v, new byte[]{0x00}, data);
        v = hmac(k, v);
        if (data != null && data.length > 0) {
            k = hmac(k, v, new byte[]{0x01}, data);
            v = hmac(k, v);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance(HMAC);
            mac.init(new SecretKeySpec(key, HMAC));
            for (byte[] part : parts) {
                if (part != null) {
                    mac.update(part);
                }
            }
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
