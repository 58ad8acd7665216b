package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * An action that adds an element or removes it. Its parameters travel in the bag m_T: add sends
 * the add request with them, remove the remove request. When the action is a removal
 * (m_ForAdd false), undoing it adds, so the two requests swap.
 */
abstract class AddRemoveGenericElementAction extends ActionBase
{
    RequestID m_AddRequestId = null;
    RequestID m_RemoveRequestId = null;
    boolean m_ForAdd = true;
    PropertyBag m_T = new PropertyBag();

    abstract void insertAt(PropertyBag propertyBag) throws ReportSDKException;

    abstract void removeAt(PropertyBag propertyBag) throws ReportSDKException;

    abstract void add() throws ReportSDKException;

    abstract void remove() throws ReportSDKException;

    void perform() throws ReportSDKException
    {
        if (m_ForAdd)
        {
            add();
        }
        else
        {
            remove();
        }
    }

    void undo() throws ReportSDKException
    {
        if (m_ForAdd)
        {
            remove();
        }
        else
        {
            add();
        }
    }

    RequestBase getRequest(boolean bUndo)
    {
        GenericRequest request = new GenericRequest();
        request.setID((m_ForAdd != bUndo) ? m_AddRequestId : m_RemoveRequestId);
        request.setObject(m_T);
        return request;
    }
}
