package com.jalrolor.reports.commands;

public class NumberItem
{
    private double number;
    private boolean flag;

    public NumberItem(double number, boolean flag)
    {
        this.number = number;
        this.flag = flag;
    }
}
