/*
 * An insertion-ordered map that converts values on read and writes itself as XML. Typed put
 * methods box or stringify values, and the typed getters convert whatever is stored, so a value
 * put as a String can still be read as an int or a boolean. clone and copyTo share one copy loop,
 * and hasContent compares two bags by content. createMember and readElement rebuild entries from
 * the XML that save and saveContents write.
 */
package com.dranetor.sdk.occa.report.lib;

import com.jalrolor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Named values that requests and results carry between the report SDK and its server. The typed
 * getters read a missing value as null, false or 0. As XML, each value is an element named by its
 * key: an object element for an XML object, else a variant element (see XMLSerializationHelper).
 */
public class PropertyBag extends LinkedHashMap<Object, Object> implements IXMLSerializable, IClone
{
    public PropertyBag()
    {
    }

    /**
     * Shallow copy: src's keys and values are shared, in their order; use clone(true) to copy
     * IClone values as well.
     */
    public PropertyBag(PropertyBag src)
    {
        super(src);
    }

    public void putAll(Properties properties)
    {
        // stringPropertyNames includes defaults and skips non-String keys or values, so only
        // string pairs are put, and keys already present are overwritten.
        for (String name : properties.stringPropertyNames())
            put(name, properties.getProperty(name));
    }

    public Object getObjectValue(String key)
    {
        return get(key);
    }

    public String getStringValue(String key)
    {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBooleanValue(String key)
    {
        Object value = get(key);
        // Booleans are returned as stored. Numbers are true when their int part is nonzero, so 2
        // gives true and 0.5, truncated to 0, gives false. Any other non-null value goes through
        // XMLConverter's text rule, and a missing value gives false.
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value instanceof Number)
            return ((Number) value).intValue() != 0;
        return value != null && XMLConverter.getBooleanValue(value.toString());
    }

    public int getIntValue(String key)
    {
        Object value = get(key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        // Numbers are truncated by intValue, so 2.9 gives 2. Other values are parsed after trim,
        // so " 42 " gives 42 and "abc" throws NumberFormatException; a missing value gives 0.
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }

    public double getDoubleValue(String key)
    {
        Object value = get(key);
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        // Same rule as getIntValue but with parseDouble, so " 1.5 " gives 1.5.
        return value == null ? 0.0 : Double.parseDouble(value.toString().trim());
    }

    public Date getDateValue(String key)
    {
        Object value = get(key);
        // Only a stored Date is returned; a date kept as text reads as null.
        return value instanceof Date ? (Date) value : null;
    }

    public void putStringValue(String key, Object value)
    {
        // A null value is still stored, so the key stays present; hasContent treats that
        // differently from an absent key.
        put(key, value == null ? null : value.toString());
    }

    public void putIntValue(String key, int value)
    {
        put(key, Integer.valueOf(value));
    }

    public void putBooleanValue(String key, boolean value)
    {
        put(key, Boolean.valueOf(value));
    }

    public void putDoubleValue(String key, double value)
    {
        put(key, Double.valueOf(value));
    }

    public Object clone(boolean deepCopy)
    {
        PropertyBag copy = new PropertyBag();
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // destObject must be a PropertyBag, or this cast throws ClassCastException. Its old
        // entries are cleared, so it ends up with exactly this bag's keys.
        PropertyBag dest = (PropertyBag) destObject;
        dest.clear();
        for (Map.Entry<Object, Object> entry : entrySet())
        {
            Object value = entry.getValue();
            // A deep copy clones only IClone values; other values, and all keys, are shared with
            // the source.
            if (deepCopy && value instanceof IClone)
                value = ((IClone) value).clone(true);
            dest.put(entry.getKey(), value);
        }
    }

    public boolean hasContent(Object obj)
    {
        // Bags of different sizes differ at once; with equal sizes, the loop only needs to check
        // this bag's keys.
        if (!(obj instanceof PropertyBag) || ((PropertyBag) obj).size() != size())
            return false;
        PropertyBag other = (PropertyBag) obj;
        for (Map.Entry<Object, Object> entry : entrySet())
        {
            Object mine = entry.getValue();
            Object theirs = other.get(entry.getKey());
            // IClone values compare through their own hasContent, and others through equals, which
            // does not convert types: an Integer 1 and a Long 1 differ. A null value matches only
            // a null stored under the same key, so {a=null} and {b=null} differ.
            if (mine instanceof IClone ? !((IClone) mine).hasContent(theirs) : !(mine == null ? theirs == null && other.containsKey(entry.getKey()) : mine.equals(theirs)))
                return false;
        }
        return true;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        // Stores the created object under the element's name; a null result leaves the bag
        // unchanged.
        Object member = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (member != null)
            put(eleName, member);
        return member;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Only elements with a VariantType or xsi:type attribute become entries; plain text
        // elements are ignored.
        if (attrs.getValue("VariantType") != null || attrs.getValue("xsi:type") != null)
            put(eleName, XMLSerializationHelper.getVariantObject(sVal, attrs));
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map<Object, Object> objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The root element is named from the runtime class, so a subclass writes under its own
        // name.
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        writer.writeStartElement(typeName, XMLSerializationHelper.getHeaderAttributes(typeName));
        saveContents(writer, ctxt);
        writer.writeEndElement(typeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Member form: the element is named by the caller's tag, with the same body as
        // save(writer, ctxt).
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        for (Map.Entry<Object, Object> entry : entrySet())
        {
            Object value = entry.getValue();
            // Keys of any type become their String.valueOf text, so a null key gives the name
            // "null", and the keys 1 and "1" give the same element name.
            String key = String.valueOf(entry.getKey());
            // XML objects keep their own element form; every other value, null included, goes to
            // writeVariantObject.
            if (value instanceof IXMLSerializable)
                writer.writeObjectElement((IXMLSerializable) value, key, ctxt);
            else
                XMLSerializationHelper.writeVariantObject(writer, key, value, ctxt);
        }
    }
}
