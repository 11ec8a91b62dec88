/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.objects;

/** A message the kernel asks the terminal to show. */
public class UserInterfaceData {
    private final String message;

    public UserInterfaceData(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
