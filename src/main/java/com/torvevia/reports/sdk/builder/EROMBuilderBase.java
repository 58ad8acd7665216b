package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;

public class EROMBuilderBase
{
    public EROMBuilderBase(ReportDocument reportDocument) {
        this.reportDocument = reportDocument;
    }
    public static final Object logger = null;
    public Object detail = null;
    public Object fetchReportInfoContext = null;
    public Object group = null;
    public Object jrcReportDocument = null;
    public Object page = null;
    public Object report = null;
    public void setFetchReportInfoContext(FetchReportInfoContext fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private ReportDocument reportDocument;
    protected FetchReportInfoContext fetchReportInfoContext;
}
