package com.torvevia.reports.sdk.builder;

public class EROMDataDefBuilder
{
    public Object build() { return null; }
    public void setFetchReportInfoContext(FetchReportInfoContext fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private FetchReportInfoContext fetchReportInfoContext;
    public static EROMDataDefBuilder newBuilder(Object object) { return null; }
}
