package com.jalrolor.reports.commands;

public class AbstractGrid extends CrossTabGrid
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
