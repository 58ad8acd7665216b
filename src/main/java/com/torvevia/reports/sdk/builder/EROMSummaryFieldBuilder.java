package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.IField;

public class EROMSummaryFieldBuilder
{
    public IField build(SummaryFieldDefinition summaryFieldDefinition) { return null; }
   public static EROMSummaryFieldBuilder newBuilder(Object object) { return null; }
    public void setFetchReportInfoContext(Object fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private Object fetchReportInfoContext;
}
