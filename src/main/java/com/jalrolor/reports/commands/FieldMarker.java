package com.jalrolor.reports.commands;

public class FieldMarker
{
    public int getMarkerType()
    {
        return 0;
    }

    public Object getField()
    {
        return null;
    }
}
