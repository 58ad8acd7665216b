/*
 * A label whose width and height are both always zero.
 */
package com.jalrolor.reports.commands;

public class GridLabel
{
    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }
}
