package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;

/**
 * Keeps a subreport object of the report in step with its SDK form: its name, its position and
 * size, and whether it is an on-demand subreport.
 */
public class SubreportObjectRequestHandler
{
    public static SubreportObjectRequestHandler newHandler(ReportDocument reportDocument)
    {
        return new SubreportObjectRequestHandler();
    }

    public void syncReportObjectName(SubreportObject subreportObject, ISubreportObject iSubreportObject)
    {
        if (iSubreportObject.getName() != null)
        {
            subreportObject.setName(iSubreportObject.getName());
        }
    }

    /**
     * Copies the SDK object's position and size onto the subreport object.
     */
    public void syncReportObjectProperties(SubreportObject subreportObject, ISubreportObject iSubreportObject)
    {
        int left = iSubreportObject.getLeft();
        int top = iSubreportObject.getTop();
        subreportObject.setContentRect(new TwipRect(left, top, left + iSubreportObject.getWidth(), top + iSubreportObject.getHeight()));
    }

    public void syncSubreportObjectProperties(ISubreportObject iSubreportObject, SubreportObject subreportObject)
    {
        subreportObject.setOnDemandSubreport(iSubreportObject.getEnableOnDemand());
    }
}
