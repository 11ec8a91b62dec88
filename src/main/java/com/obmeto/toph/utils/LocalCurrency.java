/*
 * Lists currencies with a numeric code, a short letter name and a display symbol. Lookup by
 * numeric code goes through a map built once when the enum loads, and unknown codes fall back to
 * BEL_RUBLE.
 */
package com.obmeto.toph.utils;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum LocalCurrency
{
    RUSSIAN_RUBLE( 643, "RUB", "₽" ),
    BEL_RUBLE( 933, "BYN", "BYN" ),
    US_DOLLAR( 840, "USD", "$" ),
    EURO( 978, "EUR", "€" ),
    UK_POUND( 826, "GBP", "£" ),
    KZ_TENGE( 398, "KZT", "₸" ),
    JAPANESE_YEN( 392, "JPY", "¥" ),
    ARMENIAN_DRAM( 51, "AMD", "֏" ),
    TURKISH_LIRA( 949, "TRY", "₺" ),
    KOREA_REP_WON( 410, "KRW", "₩" ),
    /**
     * INDIAN_RUPEE and SRI_LANKA_RUPEE share a symbol, so the symbol alone does not identify the
     * currency.
     */
    INDIAN_RUPEE( 356, "INR", "₨" ),
    SRI_LANKA_RUPEE( 144, "LKR", "₨" ),
    ;

    /**
     * Collectors.toMap throws on a duplicate key, so two constants with the same numeric code
     * would make enum initialization fail.
     */
    private static Map< Integer, LocalCurrency > intMap =
            Collections.unmodifiableMap( Stream.of( LocalCurrency.values() ).collect(
                    Collectors.toMap( LocalCurrency::getIntCode, e -> e ) ) );

    private int intCode;
    private String shortName;
    private String symbol;

    LocalCurrency( int intCode, String shortName, String symbol )
    {
        this.intCode = intCode;
        this.shortName = shortName;
        this.symbol = symbol;
    }

    public int getIntCode()
    {
        return intCode;
    }

    public String getShortName()
    {
        return shortName;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public static LocalCurrency getDefaultCurrency()
    {
        return BEL_RUBLE; //Default value
    }

    /**
     * For example, 999 gives BEL_RUBLE, so getSymbolByCode(999) gives "BYN". Use isKnownCode to
     * tell a real match from this fallback.
     */
    public static LocalCurrency getByCodeOrDefault( int code )
    {
        return intMap.getOrDefault( code, getDefaultCurrency() );
    }

    public static String getSymbolByCode(int code)
    {
        return LocalCurrency.getByCodeOrDefault( code ).getSymbol();
    }

    public static boolean isKnownCode( int code )
    {
        return intMap.containsKey( code );
    }
}
