package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * An action that replaces an element by a modified one. The request carries the new element, or
 * to undo, the old one.
 */
abstract class ModifyElementAction extends ActionBase
{
    RequestID m_RequestId = null;
    Object m_OldT = null;
    Object m_NewT = null;

    abstract Object getAt(int index) throws ReportSDKException;

    abstract void modify(int index, Object newObject) throws ReportSDKException;

    RequestBase createRequest(boolean isRedo)
    {
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setID(m_RequestId);
        Object object = isRedo ? m_NewT : m_OldT;
        if (object instanceof IXMLSerializable)
        {
            request.setReqObject((IXMLSerializable) object);
        }
        return request;
    }

    RequestBase getRequest(boolean bUndo)
    {
        return createRequest(!bUndo);
    }
}
