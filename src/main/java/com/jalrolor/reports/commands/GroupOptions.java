package com.jalrolor.reports.commands;

public class GroupOptions
{
    /**
     * The kind of a group's formula; every formula kind is one.
     */
    public static interface Message2
    {
    }
}
