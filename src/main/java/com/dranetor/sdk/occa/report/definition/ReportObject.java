package com.dranetor.sdk.occa.report.definition;

public class ReportObject implements IReportObject
{
}
