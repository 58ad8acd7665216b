/*
 * Holds one prompt value as a string with a separate null flag, which can be copied onto any
 * IDiscreteValue, compared by content, and written to or read back from XML. Saving and reading
 * share the element-name constants. saveContents writes IsNull and Value, and readElement sets the
 * field whose name matches.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class DiscreteValue implements IDiscreteValue, IXMLSerializable, IClone
{
    /**
     * Starts true, so an instance from the no-argument constructor reads as null until
     * setIsNull(false) is called or IsNull is read from XML.
     */
    private boolean m_isNull = true;
    private String m_value;

    private static final String XML_VALUE_ISNULL = "IsNull";
    private static final String XML_DISCRETEVALUE_TYPENAE = "DiscreteValue";
    private static final String XML_DISCRETEVALUE_VALUE = "Value";

    public DiscreteValue()
    {

    }

    /**
     * A non-null string clears the flag and is stored. With null the defaults stay: new
     * DiscreteValue(null) gives getIsNull() true and getValue() null, while new DiscreteValue("5")
     * gives false and "5".
     */
    public DiscreteValue(String value)
    {
        if (value != null)
        {
        m_isNull = false;
            m_value = value;
        }

    }

    public boolean getIsNull()
    {
        return m_isNull;
    }

    public void setIsNull(boolean nullable)
    {
        m_isNull = nullable;
    }

    public String getValue()
    {
        return m_value;
    }

    /**
     * Stores the string only and leaves the null flag unchanged, so a default instance given a
     * value still reports null until setIsNull(false).
     */
    public void setValue(String value)
    {
        m_value = value;
    }

    /**
     * The deep flag changes nothing here, because both fields are a boolean and an immutable
     * String.
     */
    public Object clone(boolean deep)
    {
        IDiscreteValue output = new DiscreteValue();
        copyTo(output, deep);
        return output;
    }

    /**
     * Copies through the target's IDiscreteValue setters, so any implementation can receive the
     * copy. A null target or one of another type throws instead.
     */
    public void copyTo(Object output, boolean deepCopy)
    {
        if (output == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001231");
        }
        else if (output instanceof IDiscreteValue)
        {
            IDiscreteValue copyOutput = (IDiscreteValue) output;
            copyOutput.setIsNull(m_isNull);
            copyOutput.setValue(m_value);
        }
        else
        {
            throw new ReportSDKClassCastException("CRSDK00001543");
        }
    }


    /**
     * Compares content, not identity. It returns true only when the argument is an IDiscreteValue,
     * the null flags match, and CloneUtil.equalStrings accepts both values.
     */
    public boolean hasContent(Object object)
    {
        if (object == null)
        {
            return false;
        }
        else if (!(object instanceof IDiscreteValue))
        {
            return false;
        }
        else
        {
            IDiscreteValue compareObject = (IDiscreteValue) object;
            if (m_isNull != compareObject.getIsNull())
            {
                return false;
            }

            if (!CloneUtil.equalStrings(m_value, compareObject.getValue()))
            {
                return false;
            }
        }
        return true;
    }

    public void startElement(String _sEleName, Map _oState, Attributes _attrs)
    {
    }

    public void endElement(String _sEleName, Map _oState)
    {
    }

    public Object createMember(String _sEleName, Attributes _oAttrs, XMLSerializationContext _oCtxt, Map _oState, boolean _bCreated[])
    {
        return null;
    }

    public void readElement(String _sEleName, String _sValue, Attributes _oAttrs, Map _oState)
    {

        // Other element names are ignored, leaving the fields as they were.
        if (_sEleName.equals(XML_VALUE_ISNULL))
        {
            m_isNull = XMLConverter.getBoolean(_sValue);
        }
        else if (_sEleName.equals(XML_DISCRETEVALUE_VALUE))
        {
            m_value = _sValue;
        }
    }

    public void save(XMLWriter ser, XMLSerializationContext ctx)
            throws IOException
    {
        // Get class name and header attributes.
        String sClassName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties oAttrs = XMLSerializationHelper.getHeaderAttributes(sClassName);
        ser.writeStartElement(XML_DISCRETEVALUE_TYPENAE, oAttrs);
        this.saveContents(ser, ctx);
        ser.writeEndElement(XML_DISCRETEVALUE_TYPENAE);
    }

    public void save(XMLWriter ser, String sTag, XMLSerializationContext ctx)
            throws IOException
    {
        ser.writeStartObjectElement(sTag, "2", this, ctx);
        this.saveContents(ser, ctx);
        ser.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter ser, XMLSerializationContext ctx)
            throws IOException
    {
        ser.writeBooleanElement(XML_VALUE_ISNULL, m_isNull, null);
        ser.writeTextElement(XML_DISCRETEVALUE_VALUE, m_value, null);

    }
}
