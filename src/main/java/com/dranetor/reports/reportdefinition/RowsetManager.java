package com.dranetor.reports.reportdefinition;

public class RowsetManager
{
    RowsetManager(ReportDefinition reportDefinition)
    {
    }
}
