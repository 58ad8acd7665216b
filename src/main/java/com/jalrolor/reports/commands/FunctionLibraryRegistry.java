package com.jalrolor.reports.commands;

public class FunctionLibraryRegistry
{
    public static Object getInstance()
    {
        return null;
    }
}
