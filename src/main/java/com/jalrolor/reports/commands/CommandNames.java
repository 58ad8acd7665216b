package com.jalrolor.reports.commands;

public class CommandNames
{
    /**
     * The names of the registered commands; none are registered.
     */
    public static java.util.Collection<String> getAll()
    {
        return java.util.Collections.<String>emptyList();
    }
}
