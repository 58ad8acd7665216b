package com.jalrolor.reports.commands;

public class DateTimeOption
{
    public enum Kind
    {
        NEGATIVE;
    }
}
