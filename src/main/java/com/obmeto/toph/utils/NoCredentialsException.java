package com.obmeto.toph.utils;

/**
 * A request needs an activation or token that the device does not hold.
 */
public class NoCredentialsException extends LibraryException {

    public NoCredentialsException(int errorCode) {
        super(errorCode);
    }
}
