package com.dranetor.proxy.remoteagent;

import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;

/**
 * A request to the report server about one object of the report: the object goes with the
 * request as its "ReqObject" element. A request handled in process may hold an object that is
 * not written as XML, such as a table join or a parameter group.
 */
public class RequestBase extends AbstractXMLSerializeable
{
    private Object m_reqObject;
    private RequestID m_iD;

    /**
     * The request's kind, which the server dispatches on.
     */
    public RequestID getID()
    {
        return m_iD;
    }

    public void setID(RequestID value)
    {
        m_iD = value;
    }

    public Object getReqObject()
    {
        return m_reqObject;
    }

    public void setReqObject(Object reqObject)
    {
        m_reqObject = reqObject;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement((IXMLSerializable) m_reqObject, "ReqObject", ctxt);
    }
}
