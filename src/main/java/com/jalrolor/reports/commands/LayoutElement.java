package com.jalrolor.reports.commands;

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
}
