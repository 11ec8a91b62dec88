package com.obmeto.toph.kernel.visa.utils;

/** One 4-byte AFL entry: SFI (top five bits), first and last record, records for offline authentication. */
public class Afl {
    private final int sfi;
    private final int startRec;
    private final int endRec;
    private final int odaRecords;

    public Afl(byte[] entry) {
        sfi = (entry[0] & 0xFF) >> 3;
        startRec = entry[1] & 0xFF;
        endRec = entry[2] & 0xFF;
        odaRecords = entry[3] & 0xFF;
    }

    public int getSfi() {
        return sfi;
    }

    public int getStartRec() {
        return startRec;
    }

    public int getEndRec() {
        return endRec;
    }

    public int getOdaRecords() {
        return odaRecords;
    }
}
