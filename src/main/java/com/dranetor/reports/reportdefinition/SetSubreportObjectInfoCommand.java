/*
 * Holds a target subreport object, a name and an on-demand flag, fixed at construction. When
 * applied, it writes the name and flag onto that object, not onto the document.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Gives a subreport object the subreport's name and whether the subreport is shown on demand.
 */
public class SetSubreportObjectInfoCommand extends ReportCommand
{
    final SubreportObject subreportObject;
    final String subreportName;
    final boolean onDemand;

    SetSubreportObjectInfoCommand(ReportDocument document, SubreportObject subreportObject, String subreportName, boolean onDemand)
    {
        // As with the bookmark command, the document is passed to the superclass twice, once as
        // the document and once among the arguments.
        super(document, document, subreportObject, subreportName, onDemand);
        this.subreportObject = subreportObject;
        this.subreportName = subreportName;
        this.onDemand = onDemand;
    }

    public static SetSubreportObjectInfoCommand CreateCommand(ReportDocument mainReportDocument, SubreportObject subreportObject, String subreportName, boolean subreportEnableOnDemand)
    {
        return new SetSubreportObjectInfoCommand(mainReportDocument, subreportObject, subreportName, subreportEnableOnDemand);
    }

    protected void apply()
    {
        // The name goes into the object's field directly, while the on-demand flag goes through
        // its setter.
        this.subreportObject.subreportName = this.subreportName;
        this.subreportObject.setOnDemandSubreport(this.onDemand);
    }
}
