/*
 * Lazily builds one shared KeyStoreManager: the first getManager call creates it, ensures its MAC
 * and crypto keys exist, then passes it a 16-byte vector read back from secure storage; later
 * calls return the same manager.
 */
package com.obmeto.toph.security;

import java.security.SecureRandom;

import com.obmeto.toph.utils.HexConverter;
import storage.SecureStorage;

public final class KeyStoreBootstrap
{
    public final SecureStorage secureStorage;
    public KeyStoreManager manager;

    public KeyStoreBootstrap(SecureStorage secureStorage)
    {
        this.secureStorage = secureStorage;
    }

    public final synchronized KeyStoreManager getManager() throws CryptoApiException
    {
        if (manager == null)
        {
            try
            {
                manager = new KeyStoreManager();
                initialize();
            }
            catch (Exception e)
            {
                throw new CryptoApiException(e);
            }
        }
        return manager;
    }

    public final synchronized void initialize() throws CryptoApiException
    {
        // Requires manager to be set already; keyAlias is set before setUserVector because that
        // method reads it and needs the key ensureMacKey creates.
        synchronized (manager)
        {
            manager.keyAlias = "mac_key";
            manager.ensureMacKey();
            manager.ensureCryptoKey();
        }
        manager.setUserVector(getUserVector());
    }

    private byte[] getUserVector() throws CryptoApiException
    {
        SecureRandom random = new SecureRandom();
        byte[] initial = new byte[16];
        random.nextBytes(initial);
        // Hands over the hex of 16 fresh random bytes and decodes whichever hex string comes back;
        // 32 characters give 16 bytes.
        String hex = secureStorage.getOrPut("4d0a9ad7-dfa6-4d88-a41c-bbca046120f0", HexConverter.byteArrayToHexString(initial));
        int length = hex.length();
        if (length % 2 != 0)
            throw new IllegalArgumentException("Hex string has odd number of characters");
        byte[] vector = new byte[length / 2];
        for (int i = 0; i < length; i += 2)
            vector[i / 2] = (byte)Integer.parseInt(hex.substring(i, i + 2), 16);
        return vector;
    }
}
