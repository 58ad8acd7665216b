package com.dranetor.proxy.remoteagent;

import com.dranetor.xml.serialization.IXMLSerializable;

public class ModifyObjectRequest extends RequestBase
{

    private String m_objectName;

    public void setObjectName(String value)
    {
        m_objectName = value;
    }
}
