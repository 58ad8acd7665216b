package com.jalrolor.reports.commands;

public class Messages
{
    public static Object getBundle()
    {
        return null;
    }
}
