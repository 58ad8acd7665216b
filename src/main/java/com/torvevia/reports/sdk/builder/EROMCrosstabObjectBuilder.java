package com.torvevia.reports.sdk.builder;

public class EROMCrosstabObjectBuilder
{
    public static EROMCrosstabObjectBuilder newBuilder(Object object) { return null; }
    public void setFetchReportInfoContext(Object fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private Object fetchReportInfoContext;
}
