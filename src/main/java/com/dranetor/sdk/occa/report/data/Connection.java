/*
 * A database connection with a name, connection info, a description, navigation hierarchy nodes
 * and parameters. Only the name and the connection info take part in XML. saveContents writes them
 * as "Name" and "ConnectionInfo", and readElement and createMember read them back under those
 * element names. The description, the nodes and the parameters are set through setters and are
 * never written to XML.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A connection to a database. As XML it holds its name and its connection info, in elements
 * named after them (the code fixes no other names).
 */
public class Connection extends AbstractXMLSerializeable implements IConnection
{

    private IConnectionInfo m_connectionInfo;
    private Object m_description;
    private String m_name;
    private NavigationHierarchyNodes m_navigationHierarchyNodes;
    private Fields<IParameterField> m_parameters;

    public IConnectionInfo getConnectionInfo()
    {
        return m_connectionInfo;
    }

    public Object getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public void setNavigationHierarchyNodes(NavigationHierarchyNodes value)
    {
        m_navigationHierarchyNodes = value;
    }

    public NavigationHierarchyNodes getNavigationHierarchyNodes()
    {
        return m_navigationHierarchyNodes;
    }

    public void setConnectionInfo(IConnectionInfo value)
    {
        m_connectionInfo = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setParameters(Fields<IParameterField> value)
    {
        m_parameters = value;
    }

    /**
     * Cloning is handed to CloneUtil.cloneFields, and the result is cast to IConnection.
     */
    public IConnection clone(boolean deepCopy)
    {
        return (IConnection) CloneUtil.cloneFields(this, deepCopy);
    }

    public void setDescription(Object value)
    {
        m_description = value;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        Object member = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Both the element name and the type must match. Any other member is still built and
        // returned to the reader, but it is not kept.
        if (eleName.equals("ConnectionInfo") && member instanceof IConnectionInfo)
        {
            m_connectionInfo = (IConnectionInfo) member;
        }
        return member;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Text elements other than "Name" are ignored.
        if (eleName.equals("Name"))
        {
            m_name = sVal;
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement("Name", m_name, null);
        // Connection info that is not IXMLSerializable is passed to the writer as null rather than
        // failing the save.
        writer.writeObjectElement(m_connectionInfo instanceof IXMLSerializable ? (IXMLSerializable) m_connectionInfo : null, "ConnectionInfo", ctxt);
    }
}
