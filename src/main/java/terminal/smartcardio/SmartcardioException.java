/*
 * Unchecked exception that carries a CardException as its cause.
 */
package terminal.smartcardio;

import android.smartcardio.CardException;

public class SmartcardioException extends RuntimeException  {

    public SmartcardioException(final CardException e) {
        super(e);
    }
}
