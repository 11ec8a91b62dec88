package com.obmeto.toph.kernel.visa.emv;

/** The commands the Visa kernel sends, as named in its logs. */
public enum TerminalCommands {
    SELECT_PPSE,
    SELECT_ADF,
    GPO,
    READ_RECORD
}
