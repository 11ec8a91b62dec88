package ru.jalnovio.nspkutils.emv;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/** Certification authority public keys, by RID and key index (hex, e.g. "A00000065801"). */
public class CA {
    private final Map<String, BigInteger[]> keys = new HashMap<>();

    public void addKey(String ridAndIndex, BigInteger modulus, BigInteger exponent) {
        keys.put(ridAndIndex.toUpperCase(), new BigInteger[]{modulus, exponent});
    }

    /** {modulus, exponent}, or null when the key is unknown. */
    public BigInteger[] getKey(String ridAndIndex) {
        return keys.get(ridAndIndex.toUpperCase());
    }
}
