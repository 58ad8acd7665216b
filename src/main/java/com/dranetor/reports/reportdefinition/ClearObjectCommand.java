/*
 * Removes a report object from the section that holds it when the command is applied.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Takes a report object out of its section.
 */
public class ClearObjectCommand extends ReportCommand
{
    ClearObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ClearObjectCommand CreateCommand(ReportDocument doc, ReportObject reportObject)
    {
        // The document is passed twice, so the object sits at argument index 1.
        return new ClearObjectCommand(doc, doc, reportObject);
    }

    protected void apply()
    {
        ReportObject reportObject = (ReportObject) this.arguments.get(1);
        // The object's own section is used, so the object must be in a section when apply runs.
        reportObject.getSection().removeReportObject(reportObject);
    }
}
