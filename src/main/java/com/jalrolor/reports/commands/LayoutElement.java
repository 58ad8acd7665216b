package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.ChildLists.ObjectList;

/**
 * An element of a section's object list, at a vertical offset in the section.
 */
public class LayoutElement
{
    private ObjectList owner;
    private int top;

    public ObjectList getOwner()
    {
        return this.owner;
    }

    public void setOwner(ObjectList owner)
    {
        this.owner = owner;
    }

    public int getTop()
    {
        return this.top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }
}
