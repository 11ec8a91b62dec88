package smartcard.error;

import javax.smartcardio.CardException;

/**
 * Исключение для ошибок карты.
 */
public final class CardErrorException extends CardException {
    /**
     * Protected constructor of {@link CardErrorException}.
     */
    protected CardErrorException() {
        // Cast selects CardException(String) over the Throwable overload; message stays null.
        super((String) null);
    }
}
