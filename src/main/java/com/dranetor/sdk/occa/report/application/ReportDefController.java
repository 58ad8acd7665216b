package com.dranetor.sdk.occa.report.application;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class ReportDefController extends ControllerBase
{
    private final ReportObjectController m_reportObjectController = new ReportObjectController();

    public ReportObjectController getReportObjectController()
    {
        return m_reportObjectController;
    }
}
