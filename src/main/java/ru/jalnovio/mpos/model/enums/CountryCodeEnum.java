package ru.jalnovio.mpos.model.enums;

/** Countries by ISO 3166 numeric code. */
public enum CountryCodeEnum {
    FR(250);

    private final int numeric;

    CountryCodeEnum(int numeric) {
        this.numeric = numeric;
    }

    public int getNumeric() {
        return numeric;
    }
}
