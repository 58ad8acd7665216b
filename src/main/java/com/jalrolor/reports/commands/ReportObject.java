package com.jalrolor.reports.commands;

import java.util.Set;

public class ReportObject
{
    public FormulaField3 getFieldObject()
    {
        return null;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }
}
