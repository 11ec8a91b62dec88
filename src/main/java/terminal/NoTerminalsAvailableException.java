/*
 * Subtype of TerminalException with no members, so it can be caught on its own.
 */
package terminal;

import nspkterminal.terminal.TerminalException;

public class NoTerminalsAvailableException extends TerminalException {

}
