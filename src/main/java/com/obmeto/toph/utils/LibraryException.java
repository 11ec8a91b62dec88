package com.obmeto.toph.utils;

/**
 * An error of the app's own flow (not of the backend or the network); errorCode is one of
 * LibraryExceptionCode, 0 when none applies.
 */
public class LibraryException extends Exception {

    public final int errorCode;

    public LibraryException() {
        this.errorCode = 0;
    }

    public LibraryException(String message) {
        super(message);
        this.errorCode = 0;
    }

    public LibraryException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = 0;
    }

    public LibraryException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public LibraryException(int errorCode) {
        super(ErrorCodes.describeExceptionCode(errorCode));
        this.errorCode = errorCode;
    }

    public static final class LibraryExceptionCode {
        public static final int EXC_LOGGED_OFF = 1;
        public static final int EXC_NOT_ACTIVATED = 2;
        public static final int EXC_NO_APPLICATION_TERMINAL = 3;
        public static final int EXC_INVALID_ACTIVATION = 4;
        public static final int EXC_WIPE_SIGNAL_RECEIVED_ON_BACKGROUND = 5;
        public static final int EXC_APP_CODE_TRIES_EXCEEDED = 6;
        public static final int EXC_SECURITY_ERROR = 7;
        public static final int EXC_INCOMPATIBLE_VERSIONS = 8;
        public static final int EXC_BAD_REQUEST = 9;
        public static final int EXC_OTP_TRIES_EXCEEDED = 10;
        public static final int EXC_TERMINAL_NOT_SET = 11;

        private LibraryExceptionCode() {
        }
    }
}
