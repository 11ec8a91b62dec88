/*
 * Contract for plain, unencrypted boolean flags read with a fallback and written by key.
 */
package com.obmeto.toph.manager.storage;

public interface KvStorage {
    boolean getBooleanOrDefault(String key, boolean defaultValue);

    void setBooleanOrDefault(String key, boolean value);
}
