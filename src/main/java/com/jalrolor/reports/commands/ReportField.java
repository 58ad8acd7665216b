/*
 * Base for report fields whose level is 0 unless a subclass overrides getLevel; getMaxLevel simply
 * follows getLevel.
 */
package com.jalrolor.reports.commands;

public abstract class ReportField extends FieldKey
{
    protected ReportField()
    {
    }

    protected ReportField(ReportContext2 context)
    {
        super(context);
    }

    public int getLevel()
    {
        return 0;
    }

    public int getMaxLevel()
    {
        return getLevel();
    }
}
