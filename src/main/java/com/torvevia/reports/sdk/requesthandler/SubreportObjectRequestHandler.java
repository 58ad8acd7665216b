package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;

public class SubreportObjectRequestHandler
{
    public SubreportObjectRequestHandler newHandler(Object object) { return null; }
    public void syncReportObjectName(SubreportObject subreportObject, ISubreportObject iSubreportObject) { }
    public void syncReportObjectProperties(SubreportObject subreportObject, ISubreportObject iSubreportObject) { }
    public void syncSubreportObjectProperties(ISubreportObject iSubreportObject, SubreportObject subreportObject) { }
}
