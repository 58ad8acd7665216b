package com.jalrolor.reports.commands;

import java.util.Set;

/**
 * A report object as the data views see it: the field it shows and the fields it depends on.
 * Every ReportObject2 is one.
 */
public interface ReportObject
{
    FormulaField3 getFieldObject();

    void collectDependencies(Set<FormulaField3> set, DependencyFlags dependencyFlags);
}
