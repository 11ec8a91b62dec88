/*
 * Empty abstract base through which SmartcardioNfcConnection implements APDUHandler.
 */
package terminal.smartcardio;

import com.obmeto.toph.kernel.visa.nfc.APDUHandler;

public abstract class APDUHandlerAbstract implements APDUHandler {

}
