package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;

public class ContainerItem
{
    private ContainerSection owner;
    private int index;

    public Object getSource()
    {
        return null;
    }

    public void setOwner(ContainerSection owner)
    {
        this.owner = owner;
    }

    public void prepare()
    {
    }

    public Object getSize()
    {
        return null;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public GridPosition findMatch(ReportObject2 reportObject2, Rectangle2 rectangle2)
    {
        return null;
    }

    public void placeAt(Rectangle2 rectangle2, Object object, Object object2, boolean flag)
    {
    }
}
