package com.jalrolor.reports.commands;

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
}
