package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.SortDirection;

/**
 * Inserts a group into a report: its area pair at the group level, grouping on the field by the
 * condition and in the direction given.
 */
public class InsertGroupAreaPairCommand extends ReportCommand
{
    InsertGroupAreaPairCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertGroupAreaPairCommand CreateCommand(ReportDocument doc, FieldDefinition fieldDef, int groupLevel, int groupCondition, SortDirection direction, boolean keepTogether, boolean repeatHeader, boolean flag)
    {
        return new InsertGroupAreaPairCommand(doc, fieldDef, groupLevel, groupCondition, direction, keepTogether, repeatHeader, flag);
    }
}
