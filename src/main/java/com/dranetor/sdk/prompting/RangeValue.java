/*
 * Holds a range prompt value: lower and upper bound strings, a bound type for each end, and a null
 * flag. It offers the same copy, content-compare and XML read/write paths as the single-value
 * class. A new instance is not null and has both bound types at RangeValueBoundType.noBound. It
 * stays that way until the setters or readElement change those fields. saveContents writes five
 * child elements, and readElement matches them by name to fill the same fields back in.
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

public class RangeValue implements IRangeValue, IXMLSerializable, IClone
{

    /**
     * Starts false, unlike DiscreteValue, so a freshly built range is not flagged null even though
     * both bound strings are still null.
     */
    private boolean m_isNull = false;
    private String m_lowerBound;
    private String m_upperBound;
    private RangeValueBoundType m_upperBoundType = RangeValueBoundType.noBound;
    private RangeValueBoundType m_lowerBoundType = RangeValueBoundType.noBound;

    private static final String XML_RANGEVALUE_TYPENAE = "RangeValue";
    private static final String XML_VALUE_ISNULL = "IsNull";
    private static final String XML_RANGEVALUE_LOWERBOUND = "LBound";
    private static final String XML_RANGEVALUE_UPPERBOUND = "UBound";
    private static final String XML_RANGEVALUE_LOWERBOUNDTYPE = "LBoundType";
    private static final String XML_RANGEVALUE_UPPERBOUNDTYPE = "UBoundType";

    public boolean getIsNull()
    {
        return m_isNull;
    }

    public void setIsNull(boolean isNull)
    {
        m_isNull = isNull;
    }

    public String getLowerBound()
    {
        return m_lowerBound;
    }

    public void setLowerBound(String value)
    {
        m_lowerBound = value;
    }

    public String getUpperBound()
    {
        return m_upperBound;
    }

    public void setUpperBound(String value)
    {
        m_upperBound = value;
    }

    public RangeValueBoundType getUpperBoundType()
    {
        return m_upperBoundType;
    }

    public void setUpperBoundType(RangeValueBoundType boundType)
    {
        m_upperBoundType = boundType;
    }

    public RangeValueBoundType getLowerBoundType()
    {
        return m_lowerBoundType;
    }

    public void setLowerBoundType(RangeValueBoundType boundType)
    {
        m_lowerBoundType = boundType;
    }

    /**
     * Fills a new RangeValue through copyTo. The deep flag has no effect, since the bound strings
     * are immutable and the bound types are assigned as references.
     */
    public Object clone(boolean deep)
    {
        RangeValue output = new RangeValue();
        this.copyTo(output, deep);
        return output;
    }

    /**
     * Sets all five fields through IRangeValue setters, so the target may be any implementation. A
     * null target or a non-IRangeValue throws an SDK exception, each with its own message code.
     */
    public void copyTo(Object output, boolean deepCopy)
    {
        if (output == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001232");
        }
        else if (output instanceof IRangeValue)
        {
            IRangeValue copyOutput = (IRangeValue) output;
            copyOutput.setIsNull(m_isNull);
            copyOutput.setLowerBound(this.m_lowerBound);
            copyOutput.setUpperBound(this.m_upperBound);
            copyOutput.setLowerBoundType(this.m_lowerBoundType);
            copyOutput.setUpperBoundType(this.m_upperBoundType);
        }
        else
        {
            throw new ReportSDKClassCastException("CRSDK00001553");
        }
    }

    /**
     * Returns false for null or a non-IRangeValue argument. Otherwise it checks the null flag, the
     * two bound strings through CloneUtil.equalStrings, and the two bound types by reference. It
     * stops at the first mismatch. For example, two ranges that differ only in upper bound type
     * pass four checks and return false at the last one.
     */
    public boolean hasContent(Object object)
    {
        if (object == null)
        {
            return false;
        }
        else if (!(object instanceof IRangeValue))
        {
            return false;
        }
        else
        {
            IRangeValue compareObject = (IRangeValue) object;
            if (m_isNull != compareObject.getIsNull())
            {
                return false;
            }
            if (!CloneUtil.equalStrings(this.m_lowerBound, compareObject.getLowerBound()))
            {
                return false;
            }
            if (!CloneUtil.equalStrings(this.m_upperBound, compareObject.getUpperBound()))
            {
                return false;
            }
            if (this.m_lowerBoundType != compareObject.getLowerBoundType())
            {
                return false;
            }
            if (this.m_upperBoundType != compareObject.getUpperBoundType())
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

    /**
     * Returns null for every element, so reading builds no nested objects and all state arrives
     * through readElement.
     */
    public Object createMember(String _sEleName, Attributes _oAttrs, XMLSerializationContext _oCtxt, Map _oState, boolean _bCreated[])
    {
        return null;
    }

    public void readElement(String _sEleName, String _sValue, Attributes _oAttrs, Map _oState)
    {

        if (_sEleName.equals(XML_VALUE_ISNULL))
        {
            m_isNull = XMLConverter.getBoolean(_sValue);
        }
        else if (_sEleName.equals(XML_RANGEVALUE_LOWERBOUND))
        {
            this.m_lowerBound = _sValue;
        }
        else if (_sEleName.equals(XML_RANGEVALUE_UPPERBOUND))
        {
            this.m_upperBound = _sValue;
        }
        else if (_sEleName.equals(XML_RANGEVALUE_LOWERBOUNDTYPE))
        {
            // Bound types arrive as text and are turned back into RangeValueBoundType values by
            // from_string, the reverse of writeEnumElement in saveContents.
            this.m_lowerBoundType = RangeValueBoundType.from_string(_sValue);
        }
        else if (_sEleName.equals(XML_RANGEVALUE_UPPERBOUNDTYPE))
        {
            this.m_upperBoundType = RangeValueBoundType.from_string(_sValue);
        }
    }
    /**
     * Uses the fixed RangeValue element name, with header attributes derived from the runtime
     * class name.
     */
    public void save(XMLWriter ser, XMLSerializationContext ctx)
            throws IOException
    {
        // Get class name and header attributes.
        String sClassName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties oAttrs = XMLSerializationHelper.getHeaderAttributes(sClassName);
        ser.writeStartElement(XML_RANGEVALUE_TYPENAE, oAttrs);
        this.saveContents(ser, ctx);
        ser.writeEndElement(XML_RANGEVALUE_TYPENAE);
    }

    /**
     * Lets the caller choose the element name. writeStartObjectElement opens it instead of the
     * header-attribute start used by the other overload.
     */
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
        // Writes IsNull, LBound, UBound, LBoundType, UBoundType in that order. readElement matches
        // each by name, so reading here does not depend on this order.
        ser.writeBooleanElement(XML_VALUE_ISNULL, m_isNull, null);
        ser.writeTextElement(XML_RANGEVALUE_LOWERBOUND, this.m_lowerBound, null);
        ser.writeTextElement(XML_RANGEVALUE_UPPERBOUND, this.m_upperBound, null);
        ser.writeEnumElement(XML_RANGEVALUE_LOWERBOUNDTYPE, this.m_lowerBoundType, null);
        ser.writeEnumElement(XML_RANGEVALUE_UPPERBOUNDTYPE, this.m_upperBoundType, null);
    }

}
