/*
 * Answers a password request by setting a fixed password, built from a string literal, on the
 * first callback it receives.
 */
package emv.kernel;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public final class FixedPasswordHandler implements CallbackHandler {
    @Override
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        // Only the first callback is read, so an empty array throws ArrayIndexOutOfBoundsException
        // and a non-password callback throws ClassCastException.
        PasswordCallback callback = (PasswordCallback) callbacks[0];
        char[] password = "12345".toCharArray();
        callback.setPassword(password);
    }
}
