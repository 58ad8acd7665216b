package com.dranetor.reports.reportdefinition;

public class BuildPushDataReportCommand extends ReportCommand
{
}
