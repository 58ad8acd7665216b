package com.dranetor.reports.reportdefinition;

public class InsertSummaryCommand extends ReportCommand
{
    FieldObject fieldObject;

    public FieldObject getFieldObject()
    {
        return this.fieldObject;
    }
}
