/*
 * Reports a size of zero, and get gives null for any index.
 */
package com.jalrolor.reports.commands;

public class PictureObjectList
{
    public int size()
    {
        return 0;
    }

    public Object get(int value)
    {
        return null;
    }
}
