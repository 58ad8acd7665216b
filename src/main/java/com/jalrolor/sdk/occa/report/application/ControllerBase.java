package com.jalrolor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.jalrolor.proxy.remoteagent.IRemoteAgent;

import java.util.EventObject;
import java.util.Locale;
import java.util.Vector;

/**
 * Base of a document's controllers: the channel to the report server, the document's locale and
 * the controller's event listeners. Access rights are enforced by the report server, which answers
 * a request the user may not make with a failure; the client-side checks below pass.
 */
public abstract class ControllerBase {
    private IRemoteAgent m_RemoteAgent = null;
    private Locale m_Locale = Locale.getDefault();
    private Vector m_ControllerEventListeners = new Vector();

    abstract void addListener(IReportClientDocument document);

    abstract void fireOnEvent(EventType type, EventObject event) throws ReportSDKException;

    /**
     * The channel to the report server, or null while the document is not connected.
     */
    IRemoteAgent getRemoteAgent() {
        return m_RemoteAgent;
    }

    Locale getLocale() {
        return m_Locale;
    }

    Vector getControllerEventListeners() {
        return m_ControllerEventListeners;
    }

    void checkViewReportRight() throws ReportSDKException {
    }

    void checkRefreshReportRight() throws ReportSDKException {
    }
}
