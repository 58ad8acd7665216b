package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.document.ISummaryInfo;

public class ReportClientDocument implements IReportClientDocument
{
}
