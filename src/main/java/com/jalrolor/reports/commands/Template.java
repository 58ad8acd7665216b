package com.jalrolor.reports.commands;

import java.util.Set;

public class Template
{
    public boolean evaluate(boolean flag)
    {
        return false;
    }

    public void collectDependencies(Set<FormulaField3> set, DependencyFlags dependencyFlags)
    {
    }

    public ObjectFormatTriple getFormatTriple()
    {
        return null;
    }
}
