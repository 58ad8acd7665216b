package com.jalrolor.reports.commands;

public class CommandMessages
{
    public static Object getInstance()
    {
        return null;
    }
}
