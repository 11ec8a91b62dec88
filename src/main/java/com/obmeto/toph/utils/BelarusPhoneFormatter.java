/*
 * Formats phone numbers against the mask. encryptValue strips spaces, parentheses and hyphens, and
 * decryptValue lays the remaining characters back into the mask; the other interface methods do
 * nothing.
 */
package com.obmeto.toph.utils;

public final class BelarusPhoneFormatter implements SecureValueStore {

    /**
     * Each '#' takes the next input character; every other character is written as is.
     */
    public final char[] mask = "+375 (##) #-###-###".toCharArray();

    @Override
    public void initialize() {

    }

    @Override
    public String encryptValue(String value) {
        return value.replaceAll("[)(\\-\\s]*", "");
    }

    @Override
    public String decryptValue(String value) {
        final char[] input =  value.toCharArray();
        char[] result = new char[19];
        int ri = 0;
        int ii = 0;
        for (final char c : mask) {
            if (c != '#') {
                result[ri++] = c;
                // A literal already in the input is consumed, so "+375291234567" and "291234567"
                // both give "+375 (29) 1-234-567".
                if (ii < input.length &&  input[ii] == c) {
                    ii = ii + 1;
                }
            } else {
                try {
                    result[ri++] = input[ii++];
                } catch (IndexOutOfBoundsException ignore) {
                    // When the input runs out the walk stops; unused slots stay '\0', which trim
                    // removes, so "+37529" gives "+375 (29)".
                    break;
                }
            }
        }

        return new String(result).trim();
    }

    @Override
    public void wipe() {

    }

    /**
     * The country code and the space before the area code, as an empty field shows it.
     */
    @Override
    public String getPrefix() {
        return "+375 ";
    }
}
