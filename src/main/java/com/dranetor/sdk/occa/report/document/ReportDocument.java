/*
 * Holds the parts of a report document, each filled through its setter, and turns some of them
 * into XML and back. readElement takes the text elements Name, RemoteID, MajorVersion,
 * MinorVersion and Options. createMember keeps each created object whose element name and type fit
 * one of its branches. saveContents writes those five text elements and then six object members
 * through saveMember.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.styles.IStyleSet;

import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;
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
 * A report as the client sees it, as the server builds it from the report it opened. As XML it
 * holds its name, version, ID and options, and those of its parts that are XML objects, each in
 * an element named after the member (the code fixes no other names).
 */
public class ReportDocument extends AbstractXMLSerializeable implements IReportDocument
{

    /**
     * The data definition and the report definition are held only through their accessors. Neither
     * saveContents nor createMember touches them, so they are not part of this document's XML.
     */
    private IDataDefinition m_dataDefinition;
    private IDatabase m_database;
    private int m_options;
    private String m_remoteID;
    private IReportDefinition m_reportDefinition;
    private PropertyBag m_uID;
    private int m_majorVersion;
    private int m_minorVersion;
    private String m_name;
    private ISummaryInfo m_summaryInfo;
    private IReportOptions m_reportOptions;
    private IStyleSet m_styleSet;

    public void setMajorVersion(int value)
    {
        m_majorVersion = value;
    }

    public void setMinorVersion(int value)
    {
        m_minorVersion = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public ISummaryInfo getSummaryInfo()
    {
        return m_summaryInfo;
    }

    public void setSummaryInfo(ISummaryInfo value)
    {
        m_summaryInfo = value;
    }

    public IReportOptions getReportOptions()
    {
        return m_reportOptions;
    }

    public void setReportOptions(IReportOptions value)
    {
        m_reportOptions = value;
    }

    public void setStyleSet(IStyleSet value)
    {
        m_styleSet = value;
    }

    public IDataDefinition getDataDefinition()
    {
        return m_dataDefinition;
    }

    public IReportDefinition getReportDefinition()
    {
        return m_reportDefinition;
    }

    public IDatabase getDatabase()
    {
        return m_database;
    }

    public void setDataDefinition(IDataDefinition value)
    {
        m_dataDefinition = value;
    }

    public void setDatabase(IDatabase value)
    {
        m_database = value;
    }

    public void setOptions(int value)
    {
        m_options = value;
    }

    public void setRemoteID(String value)
    {
        m_remoteID = value;
    }

    public void setReportDefinition(IReportDefinition value)
    {
        m_reportDefinition = value;
    }

    public void setUID(PropertyBag value)
    {
        m_uID = value;
    }

    /**
     * Print options are saved and loaded like the members above. Export formats and template info
     * are kept only in memory and appear in no element.
     */
    private IPrintOptions m_printOptions;
    private XMLExportFormats m_xmlExportFormats;
    private TemplateInfo m_templateInfo;

    public void setPrintOptions(IPrintOptions value)
    {
        m_printOptions = value;
    }

    public void setXMLExportFormats(XMLExportFormats value)
    {
        m_xmlExportFormats = value;
    }

    public TemplateInfo getTemplateInfo()
    {
        return m_templateInfo;
    }

    public void setTemplateInfo(TemplateInfo value)
    {
        m_templateInfo = value;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        // ClassFactory builds the object from the element's attributes and context. A field is set
        // only when the name and the type both match, so a "UID" element must yield a PropertyBag.
        // Otherwise no field changes, but the object is still returned.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("Database") && newObject instanceof IDatabase)
            m_database = (IDatabase) newObject;
        else if (eleName.equals("StyleSet") && newObject instanceof IStyleSet)
            m_styleSet = (IStyleSet) newObject;
        else if (eleName.equals("UID") && newObject instanceof PropertyBag)
            m_uID = (PropertyBag) newObject;
        else if (eleName.equals("ReportOptions") && newObject instanceof IReportOptions)
            m_reportOptions = (IReportOptions) newObject;
        else if (eleName.equals("SummaryInfo") && newObject instanceof ISummaryInfo)
            m_summaryInfo = (ISummaryInfo) newObject;
        else if (eleName.equals("PrintOptions") && newObject instanceof IPrintOptions)
            m_printOptions = (IPrintOptions) newObject;
        return newObject;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Names are matched exactly, case included. Integers go through XMLConverter.getInt, and
        // an element with any other name leaves the document unchanged.
        if (eleName.equals("Name"))
            m_name = sVal;
        else if (eleName.equals("RemoteID"))
            m_remoteID = sVal;
        else if (eleName.equals("MajorVersion"))
            m_majorVersion = XMLConverter.getInt(sVal);
        else if (eleName.equals("MinorVersion"))
            m_minorVersion = XMLConverter.getInt(sVal);
        else if (eleName.equals("Options"))
            m_options = XMLConverter.getInt(sVal);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Text and integer elements come first, then object elements. Loading picks members by
        // element name, so each tag here must equal the string tested in readElement or
        // createMember.
        writer.writeTextElement("Name", m_name, null);
        writer.writeTextElement("RemoteID", m_remoteID, null);
        writer.writeIntElement("MajorVersion", m_majorVersion, null);
        writer.writeIntElement("MinorVersion", m_minorVersion, null);
        writer.writeIntElement("Options", m_options, null);
        // Passing through saveMember means a null member writes no element. A document later
        // loaded from this XML then keeps that field as null.
        saveMember(writer, m_database, "Database", ctxt);
        saveMember(writer, m_styleSet, "StyleSet", ctxt);
        saveMember(writer, m_uID, "UID", ctxt);
        saveMember(writer, m_reportOptions, "ReportOptions", ctxt);
        saveMember(writer, m_summaryInfo, "SummaryInfo", ctxt);
        saveMember(writer, m_printOptions, "PrintOptions", ctxt);
    }

    /**
     * Parts that are not XML objects, and null ones, are left out.
     */
    private static void saveMember(XMLWriter writer, Object member, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        if (member instanceof IXMLSerializable)
        {
            writer.writeObjectElement((IXMLSerializable) member, sTag, ctxt);
        }
    }
}
