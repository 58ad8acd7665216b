package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.IReportDefinition;

/**
 * The controller of a report's layout: its areas, sections and objects as the report last gave
 * them; changes to its objects go through the report object controller.
 */
public class ReportDefController extends ControllerBase
{
    private final ReportObjectController m_reportObjectController = new ReportObjectController();
    private IReportDefinition m_reportDefinition;

    public ReportObjectController getReportObjectController()
    {
        return m_reportObjectController;
    }

    public IReportDefinition getReportDefinition()
    {
        return m_reportDefinition;
    }

    void setReportDefinition(IReportDefinition reportDefinition)
    {
        m_reportDefinition = reportDefinition;
    }

    void connect(ReportClientDocument document, com.dranetor.proxy.remoteagent.IRemoteAgent remoteAgent)
    {
        super.connect(document, remoteAgent);
        m_reportObjectController.connect(document, remoteAgent);
    }
}
