/*
 * A report object built within a section, which is handed to the superclass; its field and field
 * format getters return null for every instance.
 */
package com.jalrolor.reports.commands;

public class FieldReportObject extends ReportObject2
{
    public FieldFormat getFieldFormat()
    {
        return null;
    }

    public FormulaField3 getField()
    {
        return null;
    }


    FieldReportObject(ReportSource section)
    {
        super(section);
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
