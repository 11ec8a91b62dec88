package com.obmeto.toph.flow.nfc;

/**
 * Holds string constants for the NFC reader setup.
 */
public final class TerminalSettings {

    // NFC Reader Description and Tag for MasterCard PPS type MPOS-MChip
    public static final String NFC_READER_DESCRIPTION = "Default NFC provider";
    public static final String PPS_MCHIP = "MPOS";

}
