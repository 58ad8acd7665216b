package com.dranetor.sdk.occa.report.definition.visualization;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.sdk.occa.report.definition.FontColor;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * <code>VisualizationProperty</code> represents a visualization property
 * identified by its region ID and property ID, together with its value.
 */
public class VisualizationProperty implements IClone, IXMLSerializable
{

    // XML constants
    private static String REGION_ID_TAG = "RegionId";
    /**
     * These element names are used by both saveContents and readElement, so renaming one changes
     * the XML format in both directions.
     */
    private static String PROPERTY_ID_TAG = "PropertyId";
    private static String VALUE_BOOLEAN_TAG = "ValueBoolean";
    private static String VALUE_COLOR_TAG = "ValueColor";
    private static String VALUE_DOUBLE_TAG = "ValueDouble";
    private static String VALUE_FONTCOLOR_TAG = "ValueFontColor";
    private static String VALUE_INT_TAG = "ValueInt";
    private static String VALUE_STRING_TAG = "ValueString";
    
    
    /**
     * <code> m_regionId</code> is the ID of the <code>Region</code> with the
     * property.
     */
    private String m_regionId;

    /**
     * <code>m_propertyId</code> is the ID of the property within the region.
     */
    private String m_propertyId;

    /**
     * <code>m_value</code> is the property value.
     */
    private Object m_value;

    /**
     * Constructs an empty VisualizationProperty.
     */
    public VisualizationProperty()
    {
    }

    /**
     * Constructs a VisualizationProperty with the given values.
     * 
     * @param regionId is the ID of the <code>Region</code> with the property.
     * @param propertyId is the ID of the property within the region.
     * @param value is the property value.
     */
    public VisualizationProperty(String regionId, String propertyId,
            Object value)
    {
        // The public setter methods do some null validation, so we delegate.
        setRegionId(regionId);
        // setRegionId throws on null before any field is set, and setValue throws on an
        // unsupported type; either way the constructor fails and no half-built object is returned.
        setPropertyId(propertyId);
        setValue(value);
    }

    /**
     * Gets the ID of the region containing the property.
     * 
     * @return The ID of the region containing the property.
     */
    public String getRegionId()
    {
        return m_regionId;
    }

    /**
     * Sets the ID of the region containing the property.
     * 
     * @param regionId is the ID of the region containing the property. This is
     *            required.
     * @throws ReportSDKIllegalArgumentException if <code>regionId</code> is
     *             null.
     */
    public void setRegionId(String regionId)
    {
        // Only null is rejected; an empty region ID is accepted as it is.
        if (regionId == null)
        {
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002457");
        }
        m_regionId = regionId;
    }

    /**
     * Gets the ID of the property.
     * 
     * @return The ID of the property.
     */
    public String getPropertyId()
    {
        return m_propertyId;
    }

    /**
     * Sets the ID of the property.
     * 
     * @param propertyId is the ID of the property.
     */
    public void setPropertyId(String propertyId)
    {
        // There is no null check here, unlike setRegionId, so a null property ID is stored and
        // later written out by saveContents.
        m_propertyId = propertyId;
    }

    /**
     * Gets the value of the property.
     * 
     * @return The value of the property.
     */
    public Object getValue()
    {
        return m_value;
    }

    /**
     * Sets the value of the property.
     * 
     * @param value is the value of the property. If non-null, then value must
     *            be an instance of one of: Color, Boolean, Double, Integer,
     *            FontColor, or String.
     * @throws ReportSDKIllegalArgumentException if <code>value</code> is not an
     *             instance of a permitted class.
     */
    public void setValue(Object value)
    {
        // The check is on exact wrapper types, so Long, Float or Short values are rejected even
        // though they are Numbers. A null value is allowed and clears the property.
        if (value != null && !(value instanceof Boolean)
                && !(value instanceof Color) && !(value instanceof Double)
                && !(value instanceof FontColor)
                && !(value instanceof Integer) && !(value instanceof String))
        {
            // Complain that value is not an instance of one of the above.
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002462");
        }
        m_value = value;
    }

    /**
     * Clones this VisualizationProperty.
     * 
     * @param deep <code>true</code> if <code>deep</code> is <code>true</code>,
     *            any object reference to a cloneable object will also be
     *            cloned; otherwise, the object reference will be shared with
     *            the source.
     * @return The duplicate Object.
     * @see com.dranetor.sdk.occa.report.lib.IClone
     */
    public Object clone(boolean deep)
    {
        VisualizationProperty newProperty =
                new VisualizationProperty();
        // copyTo goes through the setters, so cloning an object whose region ID is still null,
        // such as one built with the empty constructor, throws.
        copyTo(newProperty, deep);
        return newProperty;
    }

    /**
     * Copies the contents of this VisualizationProperty to the specified
     * object.
     * 
     * @param destObject is the destination object; it must be a
     *            VisualizationProperty.
     * @param deep is a deep copy flag.
     * @see com.dranetor.sdk.occa.report.lib.IClone
     */
    public void copyTo(Object destObject, boolean deep)
    {
        VisualizationProperty destProperty =
            (VisualizationProperty) destObject;
        destProperty.setRegionId(m_regionId);
        destProperty.setPropertyId(m_propertyId);
        // Only values implementing IClone are copied on a deep clone. Boolean, Double, Integer,
        // String and Color are immutable, so sharing them is harmless.
        if (m_value instanceof IClone && deep)
        {
            destProperty.setValue(((IClone)m_value).clone(true));
        }
        else
        {
            destProperty.setValue(m_value);
        }
    }
    
    /**
     * Return true if this VisualizationProperty is identical to the given
     * object in content. This isn't quite symmetric as it assumes that
     * anything to be treated as a collection comes from the same API.
     * 
     * @param obj is the object to test against.
     * @return <code>true</code> if obj matches this VisualizationProperty;
     *         otherwise, <code>false</code>.
     * @see com.dranetor.sdk.occa.report.lib.IClone
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof VisualizationProperty))
        {
            return false;
        }

        VisualizationProperty prop = (VisualizationProperty) obj;
        if (!CloneUtil.equalStrings(m_regionId, prop.m_regionId))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_propertyId, prop.m_propertyId))
        {
            return false;
        }

        // The comparison is chosen by this object's value type, so the result can differ when the
        // two objects are compared in the other order.
        if (m_value instanceof IClone)
        {
            if (!CloneUtil.equalContent(m_value, prop.m_value))
            {
                return false;
            }
        }
        else
        {
            if (!CloneUtil.equalObjects(m_value, prop.m_value))
            {
                return false;
            }
        }

        return true;
    }
    
    // everything below here is XML stuff

    /**@{
     *  @name Methods implements <code>IXMLSerializable</code>.
     */

    /**
     * Create a member of this class.
     * 
     * @param eleName
     * @param attrs
     * @param ctxt
     * @param objState
     * @param bLoaded
     * @return the newly created object
     */
    public Object createMember( String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
    {

        // An object is created for every child element, but only the FontColor element becomes the
        // value; other objects are returned to the caller without being stored here.
        Object newObject = 
            ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(VALUE_FONTCOLOR_TAG))
        {
            m_value = newObject;
        }
        return newObject;
    }

    /**
     * @param eleName
     * @param objState
     */
    public void endElement( String eleName, Map objState )
    {
    }

    /**
     * read the given element and set the variable
     * 
     * @param eleName
     * @param sVal
     * @param attrs
     * @param objState
     */
    public void readElement( String eleName, String sVal, Attributes attrs,
            Map objState )
    {
        // Fields are assigned directly, so the setter checks do not run. A document without a
        // RegionId element leaves the region ID null.
        if (eleName.equals(REGION_ID_TAG))
        {
            m_regionId = sVal;
        }
        else if (eleName.equals(PROPERTY_ID_TAG))
        {
            m_propertyId = sVal;
        }
        else if (eleName.equals(VALUE_BOOLEAN_TAG))
        {
            m_value = XMLConverter.getBoolean(sVal);
        }
        else if (eleName.equals(VALUE_COLOR_TAG))
        {
            // The XML holds a colour as a single RGBA int. This reverses the conversion done in
            // saveContents.
            m_value = ColorConverter.convertRgbaValueToAwtColor(
                    XMLConverter.getInt(sVal));
        }
        else if (eleName.equals(VALUE_DOUBLE_TAG))
        {
            m_value = XMLConverter.getDouble(sVal);
        }
        else if (eleName.equals(VALUE_INT_TAG))
        {
            m_value = XMLConverter.getInteger(sVal);
        }
        else if (eleName.equals(VALUE_STRING_TAG))
        {
            m_value = sVal;
        }
    }

    /**
     * @param writer
     * @param ctxt
     * @throws IOException
     */
    public void save( XMLWriter writer, XMLSerializationContext ctxt )
            throws IOException
    {
        
        // The element is named after this class, unlike the overload below, which uses a tag
        // supplied by the caller.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);        
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);       
    }

    /**
     * @param writer
     * @param sTag
     * @param ctxt
     * @throws IOException
     */
    public void save( XMLWriter writer, String sTag,
            XMLSerializationContext ctxt ) throws IOException
    {
        writer.writeStartObjectElement(sTag, 
                "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    /**
     * Save the contents of a VisualizationProperty (without needing to specify
     * a class name tag).
     * @param writer
     * @param ctxt
     * @throws IOException
     */
    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt )
            throws IOException
    {
        // Both IDs are always written, even when null. The value element follows them.
        writer.writeTextElement(REGION_ID_TAG, m_regionId, null);
        writer.writeTextElement(PROPERTY_ID_TAG, m_propertyId, null);

        // At most one value element is written, chosen by runtime type. A null value writes
        // nothing, so reading the XML back leaves the value null.
        if (m_value instanceof Boolean)
            writer.writeBooleanElement(VALUE_BOOLEAN_TAG, (Boolean) m_value, null);
        else if (m_value instanceof Color)
            writer.writeIntElement(VALUE_COLOR_TAG, 
                    ColorConverter.convertAwtColorToRgbaValue(
                            (Color) m_value), null);
        else if (m_value instanceof Double)
            writer.writeDoubleElement(VALUE_DOUBLE_TAG, (Double) m_value, null);
        else if (m_value instanceof FontColor)
            writer.writeObjectElement((FontColor) m_value, VALUE_FONTCOLOR_TAG, ctxt);
        else if (m_value instanceof Integer)
            writer.writeIntElement(VALUE_INT_TAG, (Integer) m_value, null);
        else if (m_value instanceof String)
            writer.writeTextElement(VALUE_STRING_TAG, (String) m_value, null);
        else
            assert m_value == null;
    }

    /**
     * @param eleName
     * @param objState
     * @param attrs
     */
    public void startElement( String eleName, Map objState, Attributes attrs )
    {

    }

    /** @} */
}
