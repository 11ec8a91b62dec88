package ru.jalnovio.nspkutils.iso7816;

/** A file (EF or DF) read from a card. */
public interface File {
}
