/*
 * Empty class implementing aa.d_2; its constructor performs no work.
 */
package app.util;

import java.security.GeneralSecurityException;

public final class CryptoKeyStub implements aa.d_2 {
    public CryptoKeyStub() throws GeneralSecurityException {
    }
}
