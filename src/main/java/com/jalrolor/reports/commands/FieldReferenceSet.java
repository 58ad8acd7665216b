package com.jalrolor.reports.commands;

public class FieldReferenceSet
{
    public Object owner;

    public boolean isActive()
    {
        return false;
    }
}
