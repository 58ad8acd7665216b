package com.jalrolor.reports.commands;

public class CurrencyItem
{
    private double number;

    public CurrencyItem(double number)
    {
        this.number = number;
    }
}
