/*
 * A formula field for running totals, built with or without a report context; isVolatile returns
 * false, so it never counts as volatile.
 */
package com.jalrolor.reports.commands;

public class RunningTotalDefinition extends FormulaField3
{
    /**
     * The field manager stores a running total under type 9.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(9);
    }

    protected RunningTotalDefinition()
    {
    }

    protected RunningTotalDefinition(ReportContext2 context)
    {
        super(context);
    }

    public boolean isVolatile()
    {
        return false;
    }
}
