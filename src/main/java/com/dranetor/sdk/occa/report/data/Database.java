/*
 * Keeps a report's tables and builds its connections from them, and reads and writes the tables as
 * XML. The table list starts empty. Reading replaces it when a "Tables" element yields a Tables
 * object. saveContents writes it back under that same name, and getConnections walks it again on
 * each call.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The database of a report. Its connections are those of its tables, each once. As XML it holds
 * its tables, in a "Tables" element (the code fixes no other name).
 */
public class Database extends AbstractXMLSerializeable implements IDatabase
{
    private Tables m_tables = new Tables();

    public Tables getTables()
    {
        return m_tables;
    }

    public Connections getConnections()
    {
        Connections connections = new Connections();
        for (ITable table : m_tables)
        {
            IConnection connection = table.getConnection();
            // A table with no connection is skipped. A connection shared by several tables is
            // added once, at the place of the first table that uses it.
            if (connection != null && !connections.contains(connection))
            {
                connections.add(connection);
            }
        }
        return connections;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Any other element, or a "Tables" element that yields another type, leaves the current
        // list in place; the new object is returned in every case.
        if (eleName.equals("Tables") && newObject instanceof Tables)
        {
            m_tables = (Tables) newObject;
        }
        return newObject;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement(m_tables, "Tables", ctxt);
    }
}
