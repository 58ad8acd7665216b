package com.jalrolor.reports.commands;

/**
 * The field objects a visit gathered, in the order it found them.
 */
public class ReportObjectList extends ObjectCollection
{
    public void add(FieldObject4 fieldObject4)
    {
        super.add(fieldObject4);
    }
}
