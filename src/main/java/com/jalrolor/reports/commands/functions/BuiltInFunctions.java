package com.jalrolor.reports.commands.functions;

public class BuiltInFunctions
{
    public static Object getLibrary()
    {
        return null;
    }
}
