package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.EventObject;

/**
 * The base of a document's controllers: the channel to the report that its actions send their
 * requests through, and the events it raises.
 */
public class ControllerBase
{
    private IRemoteAgent m_remoteAgent;
    private ReportClientDocument m_document;

    IRemoteAgent getRemoteAgent()
    {
        return m_remoteAgent;
    }

    /**
     * The document that opens a report hands in the channel to it; another host may hand in its
     * own.
     */
    public void setRemoteAgent(IRemoteAgent remoteAgent)
    {
        m_remoteAgent = remoteAgent;
    }

    /**
     * The document whose report the controller changes, and the channel to that report.
     */
    void connect(ReportClientDocument document, IRemoteAgent remoteAgent)
    {
        m_document = document;
        m_remoteAgent = remoteAgent;
    }

    ReportClientDocument getDocument()
    {
        return m_document;
    }

    /**
     * Sends the request and gives the report's answer; an error that the report gives is thrown,
     * and so is a request on a document that is not open.
     */
    PropertyBag sendRequest(RequestID requestID, IXMLSerializable request) throws ReportSDKException
    {
        if (m_remoteAgent == null)
        {
            throw new ReportSDKException("CRSDK00000001", -2147215357, "The document is not open");
        }
        ResultInfo resultInfo = m_remoteAgent.send(requestID.value(), 0, request, RequestPriority.normal);
        if (resultInfo.getErrorException() != null)
        {
            throw resultInfo.getErrorException();
        }
        return (PropertyBag) resultInfo.getResultObj();
    }

    /**
     * Sends a request that changes the report, then reads the changed report back into the
     * document.
     */
    PropertyBag sendChange(RequestID requestID, IXMLSerializable request) throws ReportSDKException
    {
        PropertyBag answer = sendRequest(requestID, request);
        if (m_document != null)
        {
            m_document.refresh();
        }
        return answer;
    }

    /**
     * Makes the action's change in the report, has the document's undo manager record it, and
     * reads the changed report back; a change that the report refuses is not recorded.
     */
    void performAction(ActionBase action) throws ReportSDKException
    {
        if (m_document == null)
        {
            throw new ReportSDKException("CRSDK00000001", -2147215357, "The document is not open");
        }
        action.perform();
        m_document.getUndoManager().add(action);
        m_document.refresh();
    }

    /**
     * A controller with listeners passes the event on to them; the base has none.
     */
    void fireOnEvent(EventType eventType, EventObject o) throws ReportSDKException
    {
    }
}
