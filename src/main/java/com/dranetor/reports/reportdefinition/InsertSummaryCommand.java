package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * Inserts a summary of a field, as a field object, into a section of a report.
 */
public class InsertSummaryCommand extends ReportCommand
{
    FieldObject fieldObject;

    InsertSummaryCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertSummaryCommand CreateCommand(ReportDocument doc, SectionCode sectionCode, FieldDefinition summarizedField, SummaryOperation summaryOperation, FieldDefinition secondSummarizedField, int summaryOperationParameter, int index, boolean percentageSummary, boolean flag, LogicalFont font, Object colour)
    {
        return new InsertSummaryCommand(doc, sectionCode, summarizedField, summaryOperation, secondSummarizedField, summaryOperationParameter, index, percentageSummary, flag, font, colour);
    }

    public FieldObject getFieldObject()
    {
        return this.fieldObject;
    }
}
