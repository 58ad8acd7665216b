package com.dranetor.proxy.remoteagent;

import com.dranetor.xml.serialization.IXMLSerializable;

public class ModifyObjectRequest extends RequestBase
{

    private String m_objectName;

    /**
     * The name that the object has in the report before the change.
     */
    public String getObjectName()
    {
        return m_objectName;
    }

    public void setObjectName(String value)
    {
        m_objectName = value;
    }
}
