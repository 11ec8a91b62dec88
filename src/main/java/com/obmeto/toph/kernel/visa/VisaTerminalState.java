package com.obmeto.toph.kernel.visa;

import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;

import java.util.Map;

/**
 * One step of the Visa contactless kernel. The adapter calls processNext until isFinished; the
 * final state carries the outcome, the card fields (by hex tag) and the terminal parameters.
 */
public interface VisaTerminalState {

    enum OutcomeType { OTHER, TRY_AGAIN, SELECT_NEXT, TRY_ANOTHER_INTERFACE, CVM_LIMIT_EXCEEDED }

    OutcomeType getOutcomeType();

    Map<String, byte[]> getFields();

    VisaTerminalParams getParams();

    boolean isFinished();

    VisaTerminalState processNext(CardCommunicationProvider provider);
}
