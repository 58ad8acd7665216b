package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.TextFormat;

public class Formats
{
    public TextFormat getFormat(int value)
    {
        return null;
    }
}
