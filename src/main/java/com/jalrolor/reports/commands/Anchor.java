package com.jalrolor.reports.commands;

public enum Anchor
{
    DEFAULT;

    public Object getValue()
    {
        return null;
    }

    public static Anchor fromValue(int value)
    {
        return null;
    }
}
