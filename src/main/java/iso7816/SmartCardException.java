package iso7816;

/**
 * Unchecked, so callers need not declare it.
 */
public class SmartCardException extends RuntimeException {
    public SmartCardException() {
    }

    public SmartCardException(String message) {
        super(message);
    }
}
