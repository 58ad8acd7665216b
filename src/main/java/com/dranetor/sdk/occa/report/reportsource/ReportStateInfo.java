/*
 * Four plain fields back the getters and setters, and both the copy constructor and clone delegate
 * to CloneUtil. XML is read along two paths: createMember builds the object-valued logons and
 * parameter fields, and readElement takes the two formulas as text. saveContents writes back in
 * the same form, objects first and then formulas, and either save overload wraps it.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The state of a report between requests: the database log ons, the parameter values and the
 * selection formulas that a client set. Null means not set, so that the report source is asked.
 * The element names are those of the getters; the code fixes no others.
 */
public class ReportStateInfo implements IReportStateInfo, IXMLSerializable
{

    private ConnectionInfos m_databaseLogOnInfos;
    private Fields<IParameterField> m_parameterFields;
    private String m_selectionFormula;
    private String m_viewTimeSelectionFormula;

    /**
     * The root element name used by save(writer, ctxt). It is package-visible, unlike the four
     * member tags.
     */
    static final String XML_TAG = "PriteRio.ReportStateInfo";
    /**
     * The readers and saveContents share these names, so renaming one changes both sides, and XML
     * written under the old name no longer fills that field.
     */
    private static final String XML_TAG_DATABASELOGONINFOS = "DatabaseLogOnInfos";
    private static final String XML_TAG_PARAMETERFIELDS = "ParameterFields";
    private static final String XML_TAG_SELECTIONFORMULA = "SelectionFormula";
    private static final String XML_TAG_VIEWTIMESELECTIONFORMULA = "ViewTimeSelectionFormula";

    public ReportStateInfo()
    {
    }

    /**
     * A copy of the given state.
     */
    public ReportStateInfo(IReportStateInfo src)
    {
        // Only a ReportStateInfo source is copied, through CloneUtil with the deep flag set to
        // true. Any other IReportStateInfo, or null, leaves all four fields null.
        if (src instanceof ReportStateInfo)
        {
            CloneUtil.copyFields(src, this, true);
        }
    }

    public Object clone(boolean deepCopy)
    {
        // The deepCopy flag is passed through to CloneUtil.cloneFields unchanged.
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public ConnectionInfos getDatabaseLogOnInfos()
    {
        return m_databaseLogOnInfos;
    }

    public void setDatabaseLogOnInfos(ConnectionInfos logons)
    {
        // Keeps the caller's object itself, so later changes the caller makes to it show through
        // this state; null clears the setting, and the other setters below work the same way.
        m_databaseLogOnInfos = logons;
    }

    public Fields<IParameterField> getParameterFields()
    {
        return m_parameterFields;
    }

    public void setParameterFields(Fields<IParameterField> parameters)
    {
        m_parameterFields = parameters;
    }

    public String getSelectionFormula()
    {
        return m_selectionFormula;
    }

    public void setSelectionFormula(String formulaText)
    {
        m_selectionFormula = formulaText;
    }

    public String getViewTimeSelectionFormula()
    {
        return m_viewTimeSelectionFormula;
    }

    public void setViewTimeSelectionFormula(String formulaText)
    {
        m_viewTimeSelectionFormula = formulaText;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The object is built before the name is checked, so an element with any other name still
        // gets an object, which is returned to the serializer but not kept here.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // A null result is stored as null; a result of another class makes the cast throw
        // ClassCastException.
        if (eleName.equals(XML_TAG_DATABASELOGONINFOS))
            m_databaseLogOnInfos = (ConnectionInfos) newObject;
        else if (eleName.equals(XML_TAG_PARAMETERFIELDS))
            m_parameterFields = (Fields<IParameterField>) newObject;
        return newObject;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Only the two formula elements are read as text; other names, including the two object
        // tags that createMember handles, are ignored.
        if (eleName.equals(XML_TAG_SELECTIONFORMULA))
            m_selectionFormula = sVal;
        else if (eleName.equals(XML_TAG_VIEWTIMESELECTIONFORMULA))
            m_viewTimeSelectionFormula = sVal;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Order: logons, parameters, selection formula, view-time formula. The readers match
        // elements by name, not by position.
        writer.writeObjectElement(m_databaseLogOnInfos, XML_TAG_DATABASELOGONINFOS, ctxt);
        writer.writeObjectElement(m_parameterFields, XML_TAG_PARAMETERFIELDS, ctxt);
        writer.writeTextElement(XML_TAG_SELECTIONFORMULA, m_selectionFormula, null);
        writer.writeTextElement(XML_TAG_VIEWTIMESELECTIONFORMULA, m_viewTimeSelectionFormula, null);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The header attributes come from the class-based XML type name, while the element itself
        // is named XML_TAG, so the two names can differ.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Member form: the element is named by the caller's sTag instead of XML_TAG, and
        // saveContents writes the same body.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
}
