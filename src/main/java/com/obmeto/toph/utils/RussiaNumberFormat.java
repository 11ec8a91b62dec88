/*
 * Formats numbers by walking the mask. Each literal is always written and skips a matching input
 * character, and each '#' takes the next input character. unformat strips parentheses, hyphens and
 * whitespace, keeping '+' and digits, so unformat followed by format rebuilds the mask.
 */
package com.obmeto.toph.utils;

public class RussiaNumberFormat implements PhoneNumberFormat {

    private static final String TAG = RussiaNumberFormat.class.getName();
    private final char[] formatChars;
    private final String format = "+375 (##) #-###-###";
    private final String unformatPattern = "[)(\\-\\s]*";

    public RussiaNumberFormat() {
        this.formatChars = format.toCharArray();
    }

    @Override
    public String format(String number) {
        char[] formattedNumber = new char[19];
        char[] value = number.toCharArray();
        int n = 0;
        int v = 0;
        for (char c : formatChars) {
            if (c != '#') {
                formattedNumber[n++] = c;
                if (v < value.length && value[v] == c) {
                    v++;
                }
            } else {
                try {
                    formattedNumber[n++] = value[v++];
                } catch (IndexOutOfBoundsException ex) {
                    // No more input digits; stop formatting.
                    break;
                }
            }
        }
        return new String(formattedNumber).trim();
    }

    @Override
    public int getLastNotFormatCharPos(String numberLength) {
        if (numberLength.length() >= formatChars.length) {
            return 0;
        }
        int i = numberLength.length();
        while (formatChars[i] != '#') {
            if (i <= 0) {
                break;
            }
            i--;
        }
        return i;
    }

    @Override
    public String unformat(String number) {
        return number.replaceAll(unformatPattern, "");
    }

    @Override
    public String getCountryCode() {
        return "BY";
    }

    @Override
    public int getCountryNumberCode() {
        return 375;
    }

    /**
     * "+375" plus nine digits, the length of an unformatted number.
     */
    @Override
    public int getPhoneLength() {
        return 13;
    }

    @Override
    public String getMandatory() {
        return "+375 ";
    }

    @Override
    public String getFormatPattern() {
        return "\\+(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})$";
    }

    @Override
    public String getReplacePattern() {
        return "+$1 ($2) $3-$4-$5";
    }

    @Override
    public String getUnformatPattern() {
        return unformatPattern;
    }
}
