package com.dranetor.reports.reportdefinition;

public class AddTextElementCommand extends ReportCommand
{
}
