package com.jalrolor.reports.commands;

import java.util.Set;

public class BooleanFormat
{
    public static final Object PROPERTY_NAMES = null;

    private BooleanFormat booleanFormat;

    public BooleanFormat(BooleanFormat booleanFormat)
    {
        this.booleanFormat = booleanFormat;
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

    public BooleanFormat evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }
}
