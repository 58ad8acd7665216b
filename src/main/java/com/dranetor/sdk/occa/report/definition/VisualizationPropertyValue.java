/*
 * Holds a region ID, a property ID and a value, copies and compares them, and reads or writes them
 * as three XML text elements named by the constants below. The value is any Object in memory, but
 * it is written as its toString text and read back as a String, so an Integer 5 that was saved
 * comes back as the String "5".
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A new value of a property of a region of a chart's graphic, as a caller gives it to the chart
 * handler; its value travels in XML as text.
 */
public class VisualizationPropertyValue extends AbstractXMLSerializeable implements IVisualizationPropertyValue
{
    private String m_regionId;
    private String m_propId;
    /**
     * Any object type; null until set.
     */
    private Object m_value;

    private static final String XML_TAG_REGIONID = "RegionId";
    private static final String XML_TAG_PROPID = "PropId";
    private static final String XML_TAG_VALUE = "Value";

    public String getRegionId()
    {
        return m_regionId;
    }

    public void setRegionId(String regionId)
    {
        m_regionId = regionId;
    }

    public String getPropId()
    {
        return m_propId;
    }

    public void setPropId(String propId)
    {
        m_propId = propId;
    }

    public Object getValue()
    {
        return m_value;
    }

    public void setValue(Object value)
    {
        m_value = value;
    }

    public Object clone(boolean deepCopy)
    {
        VisualizationPropertyValue value = new VisualizationPropertyValue();
        // deepCopy has no effect: copyTo shares the value object with the copy.
        copyTo(value, deepCopy);
        return value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Copying needs this concrete class because it writes private fields directly, while
        // hasContent accepts any IVisualizationPropertyValue; any other target throws
        // ReportSDKClassCastException.
        if (!(destObject instanceof VisualizationPropertyValue))
        {
            throw new ReportSDKClassCastException("CRSDK00002180");
        }
        VisualizationPropertyValue dest = (VisualizationPropertyValue) destObject;
        dest.m_regionId = m_regionId;
        dest.m_propId = m_propId;
        dest.m_value = m_value;
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IVisualizationPropertyValue))
        {
            return false;
        }
        IVisualizationPropertyValue other = (IVisualizationPropertyValue) obj;
        // Reads the other side through the interface getters, so a different implementation
        // holding equal IDs and value counts as matching.
        return CloneUtil.equalObjects(m_regionId, other.getRegionId()) && CloneUtil.equalObjects(m_propId, other.getPropId())
               && CloneUtil.equalObjects(m_value, other.getValue());
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals(XML_TAG_REGIONID))
        {
            m_regionId = sVal;
        }
        else if (eleName.equals(XML_TAG_PROPID))
        {
            m_propId = sVal;
        }
        else if (eleName.equals(XML_TAG_VALUE))
        {
            // Stored as the raw string, because no type information is saved with the value.
            m_value = sVal;
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_TAG_REGIONID, m_regionId, null);
        writer.writeTextElement(XML_TAG_PROPID, m_propId, null);
        // A null value is passed on as null, and any other value is written through toString; for
        // example, Double 2.5 becomes "2.5".
        writer.writeTextElement(XML_TAG_VALUE, m_value == null ? null : m_value.toString(), null);
    }
}
