package com.obmeto.toph.kernel.visa.nfc;

import com.obmeto.toph.kernel.visa.VisaTerminalParams;
import com.obmeto.toph.kernel.visa.VisaTerminalState;
import com.obmeto.toph.kernel.visa.emv.TerminalCommands;

public interface VisaTransactionProcessLogger extends TransactionProcessLogger {

    public void vcasBuildLog(TerminalCommands cmdSent, byte[] responseData);

    public void vcasBuildLog(VisaTerminalState state, VisaTerminalParams params,
                          TerminalCommands cmdSent, byte[] responseData);
}
