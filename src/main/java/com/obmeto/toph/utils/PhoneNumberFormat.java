/*
 * Describes one country's phone-number layout; PhoneNumberFormatter uses getMandatory, unformat
 * and format to rewrite the field as the user types.
 */
package com.obmeto.toph.utils;

public interface PhoneNumberFormat {

    String getCountryCode();

    int getCountryNumberCode();

    int getPhoneLength();

    String getMandatory();

    String format(String number);

    int getLastNotFormatCharPos(String numberLength);

    String unformat(String number);

    String getFormatPattern();

    String getReplacePattern();

    String getUnformatPattern();
}
