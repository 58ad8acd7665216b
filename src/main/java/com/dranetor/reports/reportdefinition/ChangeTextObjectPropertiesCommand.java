package com.dranetor.reports.reportdefinition;

public class ChangeTextObjectPropertiesCommand extends ReportCommand
{
}
