package com.jalrolor.reports.commands;

import java.util.Set;

public class ReportObject extends ReportObject2
{
    public FormulaField3 getFieldObject()
    {
        return null;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }
}
