package ru.jalnovio.nspkutils.emv;

/** Tags the MIR kernel names, in lower-case hex as in its tag store. */
public final class EMVTags {
    public static final String CVM_RESULTS = "9f34";

    private EMVTags() {
    }
}
