package com.jalrolor.reports.commands;

public class StateTracker
{
    public static StateTracker create()
    {
        return null;
    }
}
