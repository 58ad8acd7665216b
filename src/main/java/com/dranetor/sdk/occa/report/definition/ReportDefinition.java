package com.dranetor.sdk.occa.report.definition;

public class ReportDefinition implements IReportDefinition
{
}
