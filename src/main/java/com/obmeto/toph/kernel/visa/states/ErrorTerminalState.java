package com.obmeto.toph.kernel.visa.states;

import com.obmeto.toph.kernel.visa.VisaTerminalParams;
import com.obmeto.toph.kernel.visa.VisaTerminalState;
import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;

import java.util.Map;

public class ErrorTerminalState implements VisaTerminalState {
	private final Exception exception;

	ErrorTerminalState(Exception exception) {
		this.exception = exception;
	}

	@Override
	public OutcomeType getOutcomeType() {
		return OutcomeType.OTHER;
	}

	public Exception getException() {
		return this.exception;
	}

	@Override
	public Map<String, byte[]> getFields() {
		return null;
	}

	@Override
	public VisaTerminalParams getParams() {
		return null;
	}

	@Override
	public boolean isFinished() {
		return true;
	}

	@Override
	public VisaTerminalState processNext(CardCommunicationProvider provider) {
		return null;
	}
}
