package com.jalrolor.reports.commands;

/**
 * A position in a grid section: the offset an item is placed at.
 */
public class GridPosition
{
    private final int x;
    private final int y;

    public GridPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }
}
