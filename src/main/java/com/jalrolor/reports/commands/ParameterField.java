package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Set;

public class ParameterField
{
    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    public ParameterDefinition getDefinition()
    {
        return null;
    }

    public int getValueCount()
    {
        return 0;
    }

    public CrystalValue getValue(int value)
    {
        return null;
    }
}
