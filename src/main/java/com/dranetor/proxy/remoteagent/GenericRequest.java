package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class GenericRequest extends RequestBase
{

    private PropertyBag m_object;
    private RequestID m_iD;

    public PropertyBag getObject()
    {
        return m_object;
    }

    public void setID(RequestID value)
    {
        m_iD = value;
    }

    public void setObject(PropertyBag value)
    {
        m_object = value;
    }
}
