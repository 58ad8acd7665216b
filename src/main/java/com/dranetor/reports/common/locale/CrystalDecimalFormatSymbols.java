/*
 * Holds a locale's number symbols as mutable fields, each set on its own through a setter; until a
 * setter runs, a field keeps the default given here.
 */
package com.dranetor.reports.common.locale;

/**
 * The number symbols of a locale: decimal and grouping separators of numbers and of currency
 * amounts, and the currency symbol.
 */
public class CrystalDecimalFormatSymbols
{
    /**
     * Separators for plain numbers and for currency amounts are kept apart, so a locale may give
     * them different characters.
     */
    private char decimalSeparator = '.';
    private char monetaryDecimalSeparator = '.';
    private char groupingSeparator = ',';
    private char monetaryGroupingSeparator = ',';
    private String currencySymbol = "";

    public void setDecimalSeparator(char decimalSeparator)
    {
        this.decimalSeparator = decimalSeparator;
    }

    public void setMonetaryDecimalSeparator(char monetaryDecimalSeparator)
    {
        this.monetaryDecimalSeparator = monetaryDecimalSeparator;
    }

    public void setGroupingSeparator(char groupingSeparator)
    {
        this.groupingSeparator = groupingSeparator;
    }

    public void setMonetaryGroupingSeparator(char monetaryGroupingSeparator)
    {
        this.monetaryGroupingSeparator = monetaryGroupingSeparator;
    }

    /**
     * The string is stored as given, with no check for null.
     */
    public void setCurrencySymbol(String currencySymbol)
    {
        this.currencySymbol = currencySymbol;
    }
}
