package com.jalrolor.reports.commands;

public class AbstractGrid
{
    public CrossTabCollection getContainer()
    {
        return null;
    }

    public CrossTabObject2 getCrossTabObject()
    {
        return null;
    }
}
