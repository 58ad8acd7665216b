package com.dranetor.reports.reportdefinition;

public class InsertSummaryCommand extends ReportCommand
{
    private FieldObject fieldObject;

    FieldObject getFieldObject()
    {
        return this.fieldObject;
    }
}
