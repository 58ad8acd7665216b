/*
 * Logon details for a database: the kind, user name, password and a PropertyBag of named
 * properties, plus managed-relational and universe flags and a language level. XML reading uses
 * three hooks. readElement sets the kind, user and password; createMember puts the built
 * "Attributes" object into objState; and endElement turns that object into a new PropertyBag when
 * the element closes. saveContents writes the kind, user and password, then the attributes as one
 * flat list of names and values, and endElement depends on exactly that pairing.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;

import com.torvevia.reports.datamodel.DataSourceLanguageLevel;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * How to log on to a database: its kind, user and password, and its logon properties by name
 * (such as "Database DLL"). As XML it holds its kind's number, its user, its password and its
 * attributes (a list of each name and its value), in elements named after them (the code fixes no
 * other names).
 */
public class ConnectionInfo extends AbstractXMLSerializeable implements IConnectionInfo
{

    private PropertyBag m_attributes;
    private ConnectionInfoKind m_kind;
    private String m_password;
    private String m_userName;

    public void setAttributes(PropertyBag value)
    {
        m_attributes = value;
    }

    public void setKind(ConnectionInfoKind value)
    {
        m_kind = value;
    }

    public void setPassword(String value)
    {
        m_password = value;
    }

    public void setUserName(String value)
    {
        m_userName = value;
    }

    /**
     * The two flags and the language level are not written by saveContents and are not read by any
     * of the XML hooks.
     */
    private boolean m_managedRelationalConnection;

    public PropertyBag getAttributes()
    {
        return m_attributes;
    }

    public ConnectionInfoKind getKind()
    {
        return m_kind;
    }

    public String getPassword()
    {
        return m_password;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public boolean isManagedRelationalConnection()
    {
        return m_managedRelationalConnection;
    }

    public IConnectionInfo clone(boolean deepCopy)
    {
        return (IConnectionInfo) CloneUtil.cloneFields(this, deepCopy);
    }

    private DataSourceLanguageLevel m_dataSourceLanguageLevel;

    public void setDataSourceLanguageLevel(DataSourceLanguageLevel value)
    {
        m_dataSourceLanguageLevel = value;
    }

    private boolean m_universeConnection;

    public boolean isUniverseConnection()
    {
        return m_universeConnection;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        Object member = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("Attributes"))
        {
            // The built object is only stored in objState here; endElement, which runs when the
            // element closes, converts it into the bag.
            objState.put("Attributes", member);
        }
        return member;
    }

    /**
     * The attributes are read as a list of names, each followed by its value.
     */
    public void endElement(String eleName, Map<Object, Object> objState)
    {
        // Anything other than a List under "Attributes" leaves the previous m_attributes as it
        // was.
        if (eleName.equals("Attributes") && objState.get("Attributes") instanceof List)
        {
            // Removing the entry means the list no longer stays in objState after it has been
            // converted.
            List<?> namesAndValues = (List<?>) objState.remove("Attributes");
            m_attributes = new PropertyBag();
            // Entries are read two at a time as a name and then its value, and a trailing name
            // without a value is dropped. For example, [A, 1, B, 2, C] gives A→1 and B→2, and an
            // empty list gives an empty bag.
            for (int i = 0; i + 1 < namesAndValues.size(); i += 2)
            {
                m_attributes.put(namesAndValues.get(i), namesAndValues.get(i + 1));
            }
        }
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals("Kind"))
        {
            // from_int throws IllegalArgumentException for a number that no kind has, such as 7.
            m_kind = ConnectionInfoKind.from_int(XMLConverter.getInt(sVal));
        }
        else if (eleName.equals("UserName"))
        {
            m_userName = sVal;
        }
        else if (eleName.equals("Password"))
        {
            m_password = sVal;
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // A null kind is left out, so reading the XML back leaves the kind as it was.
        if (m_kind != null)
        {
            writer.writeIntElement("Kind", m_kind.value(), null);
        }
        writer.writeTextElement("UserName", m_userName, null);
        writer.writeTextElement("Password", m_password, null);
        if (m_attributes != null)
        {
            // each name, then its value: the names (such as "Database DLL") are no element names
            ClonableList<Object> namesAndValues = new ClonableList<Object>();
            for (Map.Entry<Object, Object> attribute : m_attributes.entrySet())
            {
                // Keys are written as their String form, so after a round trip a key that was not
                // a String comes back as text; values are written as objects.
                namesAndValues.add(String.valueOf(attribute.getKey()));
                namesAndValues.add(attribute.getValue());
            }
            writer.writeObjectElement(namesAndValues, "Attributes", ctxt);
        }
    }
}
