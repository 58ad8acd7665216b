package com.torvevia.priterio.viewer.core.rs;

import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.ReportStateInfo;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;

/**
 * Plain stand-in for the channel to a report through its report source: the report server that
 * the source talks to is not here. The channel keeps the state of the report between requests
 * (log ons, parameters, selection formulas), offers none of what needs the server, and ends
 * every request for records without records.
 */
public class RSReportChannel extends ReportChannel
{
    private final Specification specification;
    private final IReportStateInfo reportStateInfo = new ReportStateInfo();

    public RSReportChannel(ReportClient reportClient, Specification specification)
    {
        super(reportClient, specification.getReportName(), specification.getReportTitle());
        this.specification = specification;
    }

    public IReportStateInfo getReportStateInfo()
    {
        return reportStateInfo;
    }

    /**
     * No request reaches a report server here, so no error of one is held to be thrown.
     */
    public void throwReportSDKExceptionIfAny() throws ReportSDKExceptionBase
    {
    }

    public String getReportParameters()
    {
        return null;
    }

    public boolean setReportParameters(String reportParameters_)
    {
        return false;
    }

    public String getServerParameters()
    {
        return null;
    }

    public String getSelectionFormula()
    {
        return null;
    }

    public boolean setSelectionFormula(String selectionFormula_)
    {
        return false;
    }

    public String getGroupSelectionFormula()
    {
        return null;
    }

    public boolean setGroupSelectionFormula(String selectionFormula_)
    {
        return false;
    }

    public boolean canNavigate()
    {
        return false;
    }

    public boolean canGetLastPageN()
    {
        return false;
    }

    public boolean canSearchForText()
    {
        return false;
    }

    public boolean canSearchForRecord()
    {
        return false;
    }

    public boolean canDrillDownOnChart()
    {
        return false;
    }

    public boolean canExport()
    {
        return false;
    }

    public boolean canExportToFormat(int exportFormatN, boolean isSubreport)
    {
        return false;
    }

    public boolean canRefreshData()
    {
        return false;
    }

    public void startRequest(RecordRequest request, RecordConsumer consumer)
    {
        consumer.setRequest(request);
        request.start();
        request.end("The report server is not here");
    }
}
