package com.dranetor.reports.common.locale;

/**
 * The number symbols of a locale: decimal and grouping separators of numbers and of currency
 * amounts, and the currency symbol.
 */
public class CrystalDecimalFormatSymbols
{
    private char decimalSeparator = '.';
    private char monetaryDecimalSeparator = '.';
    private char groupingSeparator = ',';
    private char monetaryGroupingSeparator = ',';
    private String currencySymbol = "";

    public char getDecimalSeparator()
    {
        return this.decimalSeparator;
    }

    public void setDecimalSeparator(char decimalSeparator)
    {
        this.decimalSeparator = decimalSeparator;
    }

    public char getMonetaryDecimalSeparator()
    {
        return this.monetaryDecimalSeparator;
    }

    public void setMonetaryDecimalSeparator(char monetaryDecimalSeparator)
    {
        this.monetaryDecimalSeparator = monetaryDecimalSeparator;
    }

    public char getGroupingSeparator()
    {
        return this.groupingSeparator;
    }

    public void setGroupingSeparator(char groupingSeparator)
    {
        this.groupingSeparator = groupingSeparator;
    }

    public char getMonetaryGroupingSeparator()
    {
        return this.monetaryGroupingSeparator;
    }

    public void setMonetaryGroupingSeparator(char monetaryGroupingSeparator)
    {
        this.monetaryGroupingSeparator = monetaryGroupingSeparator;
    }

    public String getCurrencySymbol()
    {
        return this.currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol)
    {
        this.currencySymbol = currencySymbol;
    }
}
