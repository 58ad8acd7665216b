package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;

public class EROMCrosstabObjectBuilder
{
    public static EROMCrosstabObjectBuilder newBuilder(Object object) { return null; }
    public void setFetchReportInfoContext(Object fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private Object fetchReportInfoContext;
    public IGroup buildCrossTabGroup(CrossTabDefinition crossTabDefinition, GridGroup gridGroup, Object object, IField iField) { return null; }
}
