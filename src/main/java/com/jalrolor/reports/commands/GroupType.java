package com.jalrolor.reports.commands;

public enum GroupType
{
    GROUP;

    public int getCode()
    {
        return 0;
    }
}
