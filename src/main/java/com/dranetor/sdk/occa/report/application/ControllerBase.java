package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventObject;

/**
 * The base of a document's controllers: the channel to the report application server that its
 * actions send their requests through, and the events it raises.
 */
public class ControllerBase
{
    private IRemoteAgent m_remoteAgent;

    IRemoteAgent getRemoteAgent()
    {
        return m_remoteAgent;
    }

    /**
     * The host that connects the document to the server hands in the channel; no class here
     * creates one.
     */
    public void setRemoteAgent(IRemoteAgent remoteAgent)
    {
        m_remoteAgent = remoteAgent;
    }

    /**
     * A controller with listeners passes the event on to them; the base has none.
     */
    void fireOnEvent(EventType eventType, EventObject o) throws ReportSDKException
    {
    }
}
