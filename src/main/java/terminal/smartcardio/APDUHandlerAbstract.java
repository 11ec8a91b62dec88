package terminal.smartcardio;

import ru.jalnovio.nspkutils.apdu.APDUHandler;

/**
 * Declares no members of its own; subclasses supply every APDUHandler method.
 */
public abstract class APDUHandlerAbstract implements APDUHandler {

}
