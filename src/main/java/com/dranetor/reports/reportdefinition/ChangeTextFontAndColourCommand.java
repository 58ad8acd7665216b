package com.dranetor.reports.reportdefinition;

public class ChangeTextFontAndColourCommand extends ReportCommand
{
}
