package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import java.awt.Color;

public class InsertFieldObjectCommand extends ReportCommand
{
    InsertFieldObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    ReportObjectReference objectRef;

    public static InsertFieldObjectCommand CreateCommand(ReportDocument doc, FieldDefinition fieldDef, LogicalFont lf, Section detailSection, TwipRect bounds, boolean flag, Color color)
    {
        return new InsertFieldObjectCommand(doc, doc, fieldDef, lf, detailSection, bounds, flag, color);
    }

    /**
     * The object of the document's report that the reference names.
     */
    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        return ((ReportDefinition) this.document.getReportDefinition()).referenceToObject(reportObjectReference);
    }
}
