/*
 * Turns a LibraryException code into the name of its constant, for use as a readable wipe reason.
 * Known codes map to fixed strings. Any other code falls back to "EXC_" followed by the number, so
 * the method never returns null.
 */
package com.obmeto.toph.utils;

import static com.obmeto.toph.utils.LibraryException.LibraryExceptionCode.*;

/**
 * Names of the LibraryException codes, as written into the wipe reason sent to the backend.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static String describeExceptionCode(int code) {
        // The static import supplies the case labels, which must be compile-time constants of
        // LibraryExceptionCode.
        switch (code) {
            case EXC_LOGGED_OFF: return "EXC_LOGGED_OFF";
            case EXC_NOT_ACTIVATED: return "EXC_NOT_ACTIVATED";
            case EXC_NO_APPLICATION_TERMINAL: return "EXC_NO_APPLICATION_TERMINAL";
            case EXC_INVALID_ACTIVATION: return "EXC_INVALID_ACTIVATION";
            case EXC_WIPE_SIGNAL_RECEIVED_ON_BACKGROUND: return "EXC_WIPE_SIGNAL_RECEIVED_ON_BACKGROUND";
            case EXC_APP_CODE_TRIES_EXCEEDED: return "EXC_APP_CODE_TRIES_EXCEEDED";
            case EXC_SECURITY_ERROR: return "EXC_SECURITY_ERROR";
            case EXC_INCOMPATIBLE_VERSIONS: return "EXC_INCOMPATIBLE_VERSIONS";
            case EXC_BAD_REQUEST: return "EXC_BAD_REQUEST";
            case EXC_OTP_TRIES_EXCEEDED: return "EXC_OTP_TRIES_EXCEEDED";
            case EXC_TERMINAL_NOT_SET: return "EXC_TERMINAL_NOT_SET";
            // Example: an unlisted code 999 gives "EXC_999".
            default: return "EXC_" + code;
        }
    }
}
