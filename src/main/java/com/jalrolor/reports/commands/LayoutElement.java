package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.ChildLists.ObjectList;

public class LayoutElement
{
    private ObjectList owner;

    public int getTop()
    {
        return 0;
    }

    public void setOwner(ObjectList owner)
    {
        this.owner = owner;
    }

    private int top;

    public void setTop(int top)
    {
        this.top = top;
    }
}
