/*
 * Wraps a ParameterDefinition as a report field. Dependency collection hands the definition to
 * FormulaField3.collectDependencies, and the value count and values read the definition's live
 * current values, so they follow every change to it.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Set;

/**
 * A parameter of the report, as its field.
 */
public class ParameterField
{
    private ParameterDefinition definition;

    /**
     * Leaves the definition null, so getValueCount and getValue then throw NullPointerException.
     */
    public ParameterField()
    {
    }

    public ParameterField(ParameterDefinition definition)
    {
        this.definition = definition;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
        FormulaField3.collectDependencies(this.definition, set, dependencyFlags);
    }

    public ParameterDefinition getDefinition()
    {
        return this.definition;
    }

    public int getValueCount()
    {
        return this.definition.getCurrentValues().size();
    }

    public CrystalValue getValue(int value)
    {
        return this.definition.getCurrentValues().get(value);
    }
}
