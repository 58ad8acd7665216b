package com.dranetor.sdk.occa.report.exportoptions;

public class ReportExportFormat
{
}
