package ru.jalnovio.mpos.model.enums;

/** Currencies by ISO 4217 numeric code. */
public enum CurrencyEnum {
    EUR(978);

    private final int isoCodeNumeric;

    CurrencyEnum(int isoCodeNumeric) {
        this.isoCodeNumeric = isoCodeNumeric;
    }

    public int getISOCodeNumeric() {
        return isoCodeNumeric;
    }
}
