package com.jalrolor.reports.commands;

public class GridPosition
{
    private int value;
    private int value2;

    public GridPosition(int value, int value2)
    {
        this.value = value;
        this.value2 = value2;
    }

    public Object getX()
    {
        return null;
    }

    public Object getY()
    {
        return null;
    }
}
