package com.jalrolor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventObject;

/**
 * The controller of a document's database. What the data source supports is known to the report
 * server only; without one connected, SQL statements are not supported.
 */
public class DatabaseController extends ControllerBase {
    private IReportClientDocument m_ReportDocument = null;

    @Override
    void addListener(IReportClientDocument document) {
        this.m_ReportDocument = document;
    }

    @Override
    void fireOnEvent(EventType type, EventObject event) throws ReportSDKException {
    }

    public boolean canExecuteSQL() {
        return this.getRemoteAgent() != null;
    }

    public IReportClientDocument getReportDocument() {
        return this.m_ReportDocument;
    }
}
