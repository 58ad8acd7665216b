package com.dranetor.reports.common;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * A command of the engine: a change made to a document, which the document's commands are run
 * as.
 */
public abstract class Command
{
    public static Command CreateCommand(VisualizationObject visualizationObject, FieldDefinition fieldDefinition, Object objectValue, FieldDefinition fieldDefinition2, Object objectValue2, Object objectValue3, int value, boolean flag, boolean flag2, String text)
    {
        return null;
    }

    public ReportCommand CreateCommand(Object objectValue, Section section, TwipRect twipRect, ReportDocument reportDocument, boolean flag, Object objectValue2, boolean flag2)
    {
        return null;
    }

    public Object CreateCommand(ReportDocument reportDocument, SectionCode sectionCode, FieldDefinition fieldDefinition, SummaryOperation summaryOperation, Object objectValue, int value, int value2, boolean flag, boolean flag2, LogicalFont logicalFont, Object objectValue2)
    {
        return null;
    }
}
