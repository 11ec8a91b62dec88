/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio;

public class CardNotPresentException extends CardException {
    public CardNotPresentException(String message) {
        super(message);
    }
}
