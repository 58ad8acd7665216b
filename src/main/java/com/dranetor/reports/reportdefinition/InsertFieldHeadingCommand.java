package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
import com.priterio.sdk.enums.AlignmentType;

public class InsertFieldHeadingCommand extends ReportCommand
{
    InsertFieldHeadingCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    ReportObjectReference objectRef;

    public static InsertFieldHeadingCommand CreateCommand(ReportDocument doc, Section section, String name, TwipRect bounds, String headerText, AlignmentType alignment, String text)
    {
        return new InsertFieldHeadingCommand(doc, doc, section, name, bounds, headerText, alignment, text);
    }

    /**
     * The object of the document's report that the reference names.
     */
    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        return ((ReportDefinition) this.document.getReportDefinition()).referenceToObject(reportObjectReference);
    }
}
