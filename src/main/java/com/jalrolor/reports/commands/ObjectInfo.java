package com.jalrolor.reports.commands;

import java.util.Set;

public class ObjectInfo
{
    public boolean isEmpty()
    {
        return false;
    }

    public void collectDependencies(Set<FormulaField3> set, DependencyFlags dependencyFlags)
    {
    }

    public void reset()
    {
    }

    public void release()
    {
    }
}
