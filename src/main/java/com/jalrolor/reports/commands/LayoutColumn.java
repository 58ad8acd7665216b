/*
 * A column with no objects: count zero, and every lookup gives null.
 */
package com.jalrolor.reports.commands;

public class LayoutColumn
{
    public int getObjectCount()
    {
        return 0;
    }

    public ObjectRowItem getObject(int value)
    {
        return null;
    }
}
