package com.dranetor.reports.reportdefinition;

public class InsertTabStopCommand extends ReportCommand
{
}
