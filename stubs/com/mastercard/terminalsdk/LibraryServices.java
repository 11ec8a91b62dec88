/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk;

public class LibraryServices {
    public String getLibraryInformation() {
        return "terminalsdk stand-in (contactless, Mastercard and Maestro AIDs)";
    }
}
