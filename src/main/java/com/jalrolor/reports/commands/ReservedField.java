package com.jalrolor.reports.commands;

public class ReservedField
{
    public Object getHolder()
    {
        return null;
    }

    public int getEntryCount()
    {
        return 0;
    }

    public Object getEntry(int value)
    {
        return null;
    }

    public Object getStyle()
    {
        return null;
    }

    public Object getBorder()
    {
        return null;
    }

    public String getName()
    {
        return null;
    }

    public Object getKind()
    {
        return null;
    }

    public Object getLeft()
    {
        return null;
    }

    public Object getTop()
    {
        return null;
    }

    public Object getWidth()
    {
        return null;
    }

    public Object getHeight()
    {
        return null;
    }

    public Object getVisible()
    {
        return null;
    }

    public Object getArea()
    {
        return null;
    }

    public Object getHyperlink()
    {
        return null;
    }

    public Object getToolTip()
    {
        return null;
    }

    public Object getConditionalFormulas()
    {
        return null;
    }
}
