package com.jalrolor.reports.commands;

public class SectionElement
{
    public int getKind()
    {
        return 0;
    }
}
