package com.jalrolor.reports.commands;

public class ReportObjectList
{
    public void add(FieldObject4 fieldObject4)
    {
    }
}
