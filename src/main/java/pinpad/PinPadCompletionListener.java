package pinpad;

/**
 * Listens for the end of a PIN entry on the pad; reset clears the screen for a new entry.
 */
public interface PinPadCompletionListener {

    void reset();
}
