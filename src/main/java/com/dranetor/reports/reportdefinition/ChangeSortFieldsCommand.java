package com.dranetor.reports.reportdefinition;

public class ChangeSortFieldsCommand extends ReportCommand
{
    public static ReportCommand AddRecordSortCommand(ReportDocument doc, SortField sortField, int index)
    {
        // TODO: behaviour
        return null;
    }
}
