package nspkterminal.terminal;

/** A failure of the terminal (reader) side, as opposed to the card. */
public class TerminalException extends Exception {
    public TerminalException() {
    }

    public TerminalException(String message) {
        super(message);
    }

    public TerminalException(String message, Throwable cause) {
        super(message, cause);
    }
}
