/*
 * Serializes a table through three hooks of its XML base class. saveContents writes eight elements
 * in a fixed order. readElement fills the six scalar members from text elements, and createMember
 * builds the Connection and DataFields objects through ClassFactory. Element names are matched
 * exactly, so renaming an element in saveContents needs the same change in the matching reader.
 * Any element that is not matched leaves its member as it was.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A table of a report's database, on its connection, whose connection info is the table's. A
 * table goes with a request as the request's object; as XML it holds its name, alias, qualified
 * name, description, whether it is linkable, its type, its connection and its data fields, in
 * elements named after them (the code fixes no other names).
 */
public class Table extends AbstractXMLSerializeable implements ITable
{

    private String m_alias;
    private IConnection m_connection;
    /**
     * Starts as an empty list, so getDataFields returns non-null until a setter or a DataFields
     * element replaces it.
     */
    private Fields<IField> m_dataFields = new Fields<IField>();
    private String m_description;
    private boolean m_isLinkable;
    private String m_name;
    private String m_qualifiedName;
    // a base table (DFTableType.baseTable) until the type is set
    private int m_tableType = 1;

    public String getAlias()
    {
        return m_alias;
    }

    public IConnection getConnection()
    {
        return m_connection;
    }

    /**
     * The connection info of the table's connection; null without a connection.
     */
    public IConnectionInfo getConnectionInfo()
    {
        return m_connection == null ? null : m_connection.getConnectionInfo();
    }

    public Fields<IField> getDataFields()
    {
        return m_dataFields;
    }

    public String getDescription()
    {
        return m_description;
    }

    public boolean getIsLinkable()
    {
        return m_isLinkable;
    }

    public String getName()
    {
        return m_name;
    }

    public String getQualifiedName()
    {
        return m_qualifiedName;
    }

    public int getTableType()
    {
        return m_tableType;
    }

    public void setAlias(String value)
    {
        m_alias = value;
    }

    public void setConnection(IConnection value)
    {
        m_connection = value;
    }

    public void setDataFields(Fields<IField> value)
    {
        m_dataFields = value;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }

    public void setIsLinkable(boolean value)
    {
        m_isLinkable = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setQualifiedName(String value)
    {
        m_qualifiedName = value;
    }

    public void setTableType(int value)
    {
        m_tableType = value;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        // The object is built from the element's attributes before the name is checked. It is
        // returned to the caller even when it sets no member here.
        Object member = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Both the element name and the object's type must match. A Connection element whose
        // object is not an IConnection leaves m_connection unchanged.
        if (eleName.equals("Connection") && member instanceof IConnection)
        {
            m_connection = (IConnection) member;
        }
        else if (eleName.equals("DataFields") && member instanceof Fields)
        {
            // Unchecked cast: the element type of the Fields that was read is not verified here.
            m_dataFields = (Fields<IField>) member;
        }
        return member;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Scalars arrive as element text. Names outside these six are ignored, including
        // Connection and DataFields, which createMember handles.
        if (eleName.equals("Name"))
        {
            m_name = sVal;
        }
        else if (eleName.equals("Alias"))
        {
            m_alias = sVal;
        }
        else if (eleName.equals("QualifiedName"))
        {
            m_qualifiedName = sVal;
        }
        else if (eleName.equals("Description"))
        {
            m_description = sVal;
        }
        else if (eleName.equals("IsLinkable"))
        {
            m_isLinkable = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("TableType"))
        {
            // Stored as a raw int and not checked against any set of table types.
            m_tableType = XMLConverter.getInt(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The order of these calls fixes the order of elements in the output: the six scalars
        // first, then Connection and DataFields.
        writer.writeTextElement("Name", m_name, null);
        writer.writeTextElement("Alias", m_alias, null);
        writer.writeTextElement("QualifiedName", m_qualifiedName, null);
        writer.writeTextElement("Description", m_description, null);
        writer.writeBooleanElement("IsLinkable", m_isLinkable, null);
        writer.writeIntElement("TableType", m_tableType, null);
        // A connection that is not IXMLSerializable is passed to writeObjectElement as null, so
        // none of its state is written under Connection.
        writer.writeObjectElement(m_connection instanceof IXMLSerializable ? (IXMLSerializable) m_connection : null, "Connection", ctxt);
        writer.writeObjectElement(m_dataFields, "DataFields", ctxt);
    }
}
