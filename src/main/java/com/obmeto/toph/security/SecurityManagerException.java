package com.obmeto.toph.security;

public class SecurityManagerException extends Exception {
    public SecurityManagerException() {
    }
}
