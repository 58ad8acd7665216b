package com.jalrolor.reports.commands;

import java.util.Set;

public class DateFormat2
{
    public static final Object PROPERTY_NAMES = null;

    private DateFormat2 dateFormat2;

    public DateFormat2(DateFormat2 dateFormat2)
    {
        this.dateFormat2 = dateFormat2;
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

    public DateFormat2 evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }
}
