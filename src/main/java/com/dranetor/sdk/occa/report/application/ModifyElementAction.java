package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * An action that replaces the element at an index by a modified one. The request carries the new
 * element, or to undo, the old one.
 */
abstract class ModifyElementAction extends ActionBase
{
    RequestID m_RequestId = null;
    Object m_OldT = null;
    Object m_NewT = null;
    int m_Index = -1;

    abstract Object getAt(int index) throws ReportSDKException;

    abstract void modify(int index, Object newObject) throws ReportSDKException;

    /**
     * Replaces the element at m_Index by m_NewT, in the report and then in the controller.
     */
    void perform() throws ReportSDKException
    {
        sendRequest(false);
        modify(m_Index, m_NewT);
    }

    /**
     * Puts m_OldT back.
     */
    void undo() throws ReportSDKException
    {
        sendRequest(true);
        modify(m_Index, m_OldT);
    }

    RequestBase createRequest(boolean isRedo)
    {
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setID(m_RequestId);
        request.setReqObject(isRedo ? m_NewT : m_OldT);
        return request;
    }

    RequestBase getRequest(boolean bUndo)
    {
        return createRequest(!bUndo);
    }
}
