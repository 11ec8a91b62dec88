package com.obmeto.toph.utils;

/**
 * A phone-number format used by the input fields: encryptValue strips the typed text down to the
 * raw number, decryptValue lays a raw number out in the display mask, and getPrefix gives the
 * fixed text an empty field starts with. BelarusPhoneFormatter is the implementation.
 */
public interface SecureValueStore {

    void initialize();

    String encryptValue(String value);

    String decryptValue(String value);

    void wipe();

    String getPrefix();
}
