package com.jalrolor.reports.commands;

public class CustomFunction
{
    public Object getSyntax()
    {
        return null;
    }

    public Object getReturnType()
    {
        return null;
    }
}
