package com.jalrolor.reports.commands;

public class CommandNames
{
    public static Object getAll()
    {
        return null;
    }
}
