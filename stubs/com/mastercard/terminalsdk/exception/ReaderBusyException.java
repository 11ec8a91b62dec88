/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.exception;

/** Thrown when a transaction is started while another one still runs. */
public class ReaderBusyException extends LibraryUncheckedException {
    public ReaderBusyException(String message) {
        super(message);
    }
}
