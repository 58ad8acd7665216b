package com.jalrolor.reports.commands;

import java.util.Set;

public class BooleanProperties
{
    public static final Object PROPERTY_NAMES = null;

    private BooleanProperties booleanProperties;

    public BooleanProperties(BooleanProperties booleanProperties)
    {
        this.booleanProperties = booleanProperties;
    }

    public void bindTo(FormulaField3 formulaField3)
    {
    }

    public void resolveAgainst(ReportObject2 reportObject2)
    {
    }

    public void collectReferences(Set set, DependencyFlags dependencyFlags)
    {
    }

    public boolean hasChanges()
    {
        return false;
    }

    public BooleanProperties evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }
}
