/*
 * A checked exception with no message or cause, so only its type carries meaning.
 */
package com.obmeto.toph.security;

public class AttestationTokenExpiredException extends Exception {
    public AttestationTokenExpiredException() {
    }
}
