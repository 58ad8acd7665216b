package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * A change that one request makes in the report and another takes back, such as an added formula
 * and its removal, or a modified one and its old content.
 */
class RequestAction extends ActionBase
{
    private final RequestBase m_request;
    private final RequestBase m_undoRequest;

    RequestAction(ControllerBase controller, RequestBase request, RequestBase undoRequest)
    {
        setController(controller);
        m_request = request;
        m_undoRequest = undoRequest;
    }

    RequestBase getRequest(boolean bUndo)
    {
        return bUndo ? m_undoRequest : m_request;
    }

    /**
     * Sends the request; an object that the report answers with under "InsDelGeneric_Object", as
     * it named it, is the one that the undo request names.
     */
    void perform() throws ReportSDKException
    {
        Object answer = sendRequest(false).getResultObj();
        Object object = answer instanceof PropertyBag ? ((PropertyBag) answer).get("InsDelGeneric_Object") : null;
        if (object != null && m_undoRequest instanceof GenericRequest)
        {
            ((GenericRequest) m_undoRequest).getObject().put("InsDelGeneric_Object", object);
        }
    }
}
