package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;

public class ObjectContainer
{
    public static class ObjectOwner
    {
    }

    public boolean isHidden()
    {
        return false;
    }

    public void setObjectBounds(FieldObject4 fieldObject4, Rectangle2 rectangle2)
    {
    }
}
