/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.objects;

import com.mastercard.terminalsdk.utility.ByteArrayWrapper;

/** What a transaction ends with: the outcome parameters, the data record and error details. */
public class ReaderOutcome {
    private final OutcomeParameterSet outcomeParameterSet;
    private final ByteArrayWrapper dataRecord;
    private final DiscretionaryData discretionaryData;

    public ReaderOutcome(OutcomeParameterSet outcomeParameterSet, ByteArrayWrapper dataRecord, ErrorIndication errorIndication) {
        this.outcomeParameterSet = outcomeParameterSet;
        this.dataRecord = dataRecord;
        this.discretionaryData = new DiscretionaryData(errorIndication);
    }

    public OutcomeParameterSet getOutcomeParameterSet() {
        return outcomeParameterSet;
    }

    /** The value of the data record (FF8105): the concatenated TLVs. */
    public ByteArrayWrapper getDataRecordTlv() {
        return dataRecord;
    }

    public DiscretionaryData getDiscretionaryData() {
        return discretionaryData;
    }

    public static class DiscretionaryData {
        private final ErrorIndication errorIndication;

        DiscretionaryData(ErrorIndication errorIndication) {
            this.errorIndication = errorIndication;
        }

        public ErrorIndication getErrorIndication() {
            return errorIndication;
        }
    }
}
