/*
 * A FormatFormula whose two constructors pass their arguments straight on to the matching
 * FormatFormula constructors.
 */
package com.jalrolor.reports.commands;

public class ConditionFormula extends FormatFormula
{
    public ConditionFormula(ReportContext2 context, String name, Message2 type)
    {
        super(context, name, type);
    }

    ConditionFormula(FormatObject source)
    {
        super(source);
    }

}
