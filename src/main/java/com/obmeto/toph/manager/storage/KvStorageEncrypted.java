/*
 * Contract for key-value storage of string, boolean, int and long values, each read plainly or
 * with a fallback default and written through typed setValue overloads, plus a bulk wipe.
 */
package com.obmeto.toph.manager.storage;

public interface KvStorageEncrypted {

    String getValue(String key);

    String getValueOrDefault(String key, String defaultValue);

    boolean getValueOrDefault(String key, boolean defaultValue);

    int getValueOrDefault(String key, int defaultValue);

    long getValueOrDefault(String key, long defaultValue);

    String setValue(String key, String value);

    boolean setValue(String key, boolean value);

    int setValue(String key, int value);

    long setValue(String key, long value);

    void wipeStorage();
}
