/*
 * Holds no grid: getGrid returns null every time.
 */
package com.jalrolor.reports.commands;

public class GridContainer
{
    public OlapGridObject getGrid()
    {
        return null;
    }
}
