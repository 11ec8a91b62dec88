/*
 * Holds service-desk numbers and hints parsed from two semicolon-separated strings. getInstance
 * returns null until fill is called, and each fill replaces the held instance.
 */
package com.obmeto.toph.utils;

public class ServiceDeskNumbers {

    private static ServiceDeskNumbers serviceDeskNumbers;

    private String numbers[];
    private String hints[];

    private ServiceDeskNumbers(String[] numbers, String[] hints) {
        this.numbers = numbers;
        this.hints = hints;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String[] getHints() {
        return hints;
    }

    public static ServiceDeskNumbers getInstance() {
        return serviceDeskNumbers;
    }

    /**
     * "a;b" gives {"a","b"}. The two strings are split separately, so the arrays can differ in
     * length.
     */
    public static void fill(String numbers, String hints) {
        ServiceDeskNumbers.serviceDeskNumbers = new ServiceDeskNumbers(numbers.split(";"), hints.split(";"));
    }
}
