package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import com.torvevia.reports.datainterface.fields.DBObjectType;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The members that every kind of field shares. A field's formula form is its name in braces; the
 * kinds of field add their own marks to it. A field goes with a request as the request's object;
 * as XML it holds its name, description, heading text, value type and length, in elements named
 * after them (the code fixes no other names).
 */
public class Field extends AbstractXMLSerializeable implements IField
{

    private PropertyBag m_attributes = new PropertyBag();
    private String m_description;
    private String m_headingText;
    private int m_length;
    private String m_name;
    private FieldValueType m_type = FieldValueType.unknownField;
    private DBObjectType m_dBFieldKind;
    private FieldKind m_kind;
    private boolean m_serverAggregatable;

    protected Field(FieldKind kind)
    {
        m_kind = kind;
    }

    public Field()
    {
    }

    /**
     * Further facts about the field by name, such as "DatabaseField_Unconverted_FieldType".
     */
    public PropertyBag getAttributes()
    {
        return m_attributes;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }

    public String getHeadingText()
    {
        return m_headingText;
    }

    public void setHeadingText(String value)
    {
        m_headingText = value;
    }

    public int getLength()
    {
        return m_length;
    }

    public void setLength(int value)
    {
        m_length = value;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public FieldValueType getType()
    {
        return m_type;
    }

    public void setType(FieldValueType value)
    {
        m_type = value;
    }

    public DBObjectType getDBFieldKind()
    {
        return m_dBFieldKind;
    }

    public FieldKind getKind()
    {
        return m_kind;
    }

    public boolean isServerAggregatable()
    {
        return m_serverAggregatable;
    }

    public void setServerAggregatable(boolean value)
    {
        m_serverAggregatable = value;
    }

    public String getFormulaForm()
    {
        return "{" + getLongName(null) + "}";
    }

    /**
     * The name that tells this field from the report's other fields; a plain field has only its
     * name.
     */
    public String getLongName(Locale locale)
    {
        return m_name;
    }

    public String getDisplayName(FieldDisplayNameType nameType, Locale locale)
    {
        if (nameType == FieldDisplayNameType.formulaName)
        {
            return getFormulaForm();
        }
        if (nameType == FieldDisplayNameType.longName)
        {
            return getLongName(locale);
        }
        return getName();
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals("Name"))
        {
            m_name = sVal;
        }
        else if (eleName.equals("Description"))
        {
            m_description = sVal;
        }
        else if (eleName.equals("HeadingText"))
        {
            m_headingText = sVal;
        }
        else if (eleName.equals("Type"))
        {
            m_type = FieldValueType.from_string(sVal);
        }
        else if (eleName.equals("Length"))
        {
            m_length = XMLConverter.getInt(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement("Name", m_name, null);
        writer.writeTextElement("Description", m_description, null);
        writer.writeTextElement("HeadingText", m_headingText, null);
        writer.writeEnumElement("Type", m_type, null);
        writer.writeIntElement("Length", m_length, null);
    }
}
