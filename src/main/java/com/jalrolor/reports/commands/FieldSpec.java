package com.jalrolor.reports.commands;

public class FieldSpec
{
    public static void fromName(String text)
    {
    }
}
