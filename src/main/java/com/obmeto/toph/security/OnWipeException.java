package com.obmeto.toph.security;

import com.obmeto.toph.utils.LibraryException;

public class OnWipeException extends LibraryException {
    public OnWipeException() {
    }

    public OnWipeException(String str) {
        super(str);
    }

    public OnWipeException(String str, Throwable th) {
        super(str, th);
    }

    public OnWipeException(String str, int code) {
        super(str, code);
    }
}
