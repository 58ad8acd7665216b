package com.dranetor.reports.reportdefinition;

public class InsertTextObjectCommand extends ReportCommand
{
}
