package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;

public class EROMReportObjectBuilder
{
    public Object build(ReportObject reportObject) { return null; }
    public static EROMReportObjectBuilder newBuilder(ReportDocument reportDocument) { return null; }
    public void setFetchReportInfoContext(Object fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private Object fetchReportInfoContext;
    public Object buildFontColor(FontColourProperties fontColourProperties) { return null; }
}
