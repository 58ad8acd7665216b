/*
 * A format formula made from a report context, name and kind, or copied from another format
 * object; every query it declares answers false.
 */
package com.jalrolor.reports.commands;

public class FormulaField extends FormatFormula
{
    public FormulaField(ReportContext2 context, String name, Message2 type)
    {
        super(context, name, type);
    }

    FormulaField(FormatObject source)
    {
        super(source);
    }

    public boolean isCompiled()
    {
        return false;
    }

    /**
     * Each dependency check answers false, so callers see no dependence on date-time, parameters,
     * grouping levels or string comparison.
     */
    public boolean dependsOnDateTime()
    {
        return false;
    }

    public boolean dependsOnParameter()
    {
        return false;
    }

    public boolean dependsOnParameterValue()
    {
        return false;
    }

    public boolean dependsOnGroupingLevel()
    {
        return false;
    }

    public boolean dependsOnStringComparison()
    {
        return false;
    }
}
