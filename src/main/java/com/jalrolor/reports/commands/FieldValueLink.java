/*
 * Built only through create, which stores the report name and read context. setField records a
 * field, but isSet reports false for every link, fetchValue returns null for any argument and
 * release does nothing.
 */
package com.jalrolor.reports.commands;

public class FieldValueLink
{
    private FormulaField3 field;

    private final String reportName;
    private final ReadContext context;

    /**
     * Private, so create is the only way to make one.
     */
    private FieldValueLink(String reportName, ReadContext context)
    {
        this.reportName = reportName;
        this.context = context;
    }

    /**
     * A snapshot of a link's field in the named report, resolved against the report's fields.
     */
    public static FieldValueLink create(String reportName, ReadContext context)
    {
        return new FieldValueLink(reportName, context);
    }

    public void setField(FormulaField3 field)
    {
        this.field = field;
    }

    public boolean isSet()
    {
        return false;
    }

    public FormulaField3 fetchValue(Object object)
    {
        return null;
    }

    public void release()
    {
    }
}
