package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of {@link IReportEngineOutputProperties}.
 */
public final class ReportEngineOutputProperties implements IReportEngineOutputProperties, IXmlWriteable, Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String MEDIA_ELEMENT = "MEDIA";
	private static final String PROPERTY_ELEMENT = "PROPERTY";
	private static final String NAME_ATTRIBUTE = "NAME";

	/**
	 * Backing map for every accessor. The sets and collection returned by entrySet, keySet and
	 * values are live HashMap views, so changes made through them change this object.
	 */
	private final HashMap<String, String> properties;

	/**
	 * Constructor.
	 */
	public ReportEngineOutputProperties()
	{
		// Initial capacity 2 is only a sizing hint; the HashMap grows as entries are added.
		properties = new HashMap<String, String>(2);
	}

	/**
	 * Constructor.
	 * 
	 * @param properties
	 *            The initial contents of this map.
	 * 
	 * @throws IllegalArgumentException
	 *             If the given {@code properties} is {@code null}.
	 */
	public ReportEngineOutputProperties(Map<String, String> properties)
	{
		// Checked before copying so a null argument fails through Check rather than with a
		// NullPointerException from the HashMap copy constructor.
		Check.isNotNull(properties, "properties");
		// The entries are copied, so later changes to the caller's map do not reach this object,
		// and changes here do not reach the caller's map.
		this.properties = new HashMap<String, String>(properties);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #clear()
	 */
	public void clear()
	{
		assert null != properties;
		properties.clear();
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key)
	{
		// A null key throws NullPointerException here instead of returning false.
		if (null == key)
		{
			throw new NullPointerException("key");
		}
		assert null != properties;
		return properties.containsKey(key);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value)
	{
		// Unlike containsKey and get, this method does not reject null; a null value is simply
		// looked up.
		assert null != properties;
		return properties.containsValue(value);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #entrySet()
	 */
	public Set<java.util.Map.Entry<String, String>> entrySet()
	{
		assert null != properties;
		return properties.entrySet();
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #get(java.lang.Object)
	 */
	public String get(Object key)
	{
		// A null key throws NullPointerException here instead of returning null.
		if (null == key)
		{
			throw new NullPointerException("key");
		}
		assert null != properties;
		return properties.get(key);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #isEmpty()
	 */
	public boolean isEmpty()
	{
		assert null != properties;
		return properties.isEmpty();
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #keySet()
	 */
	public Set<String> keySet()
	{
		assert null != properties;
		return properties.keySet();
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #put(java.lang.String, java.lang.String)
	 */
	public String put(String key, String value)
	{
		assert null != properties;
		return properties.put(key, value);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #putAll(java.util.Map)
	 */
	public void putAll(Map<? extends String, ? extends String> m)
	{
		assert null != properties;
		properties.putAll(m);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #remove(java.lang.Object)
	 */
	public String remove(Object key)
	{
		assert null != properties;
		return properties.remove(key);
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #size()
	 */
	public int size()
	{
		assert null != properties;
		return properties.size();
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties
	 * #values()
	 */
	public Collection<String> values()
	{
		assert null != properties;
		return properties.values();
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see com.torvevia.rebean.internal.xml.IXmlWriteable#writeXml(com.
	 * businessobjects.rebean.internal.xml.XmlWriter)
	 */
	public void writeXml(XmlWriter writer) throws XmlException
	{
		Check.isNotNull(writer, "writer");

		// Writes one MEDIA element holding one PROPERTY element per entry. An empty map still
		// writes an empty MEDIA element.
		writer.startElement(MEDIA_ELEMENT);
		// Entries come out in HashMap iteration order, which need not match insertion order.
		for (Map.Entry<String, String> entry : properties.entrySet())
		{
			// Every key must be non-empty, as writePropertyElement asserts.
			writePropertyElement(writer, entry.getKey(), entry.getValue());
		}
		writer.endElement(MEDIA_ELEMENT);
	}

	/**
	 * Writes one property element; the name must not be empty.
	 */
	private void writePropertyElement(XmlWriter writer, String name, String value) throws XmlException
	{
		assert null != writer;
		// This is only checked when assertions are enabled. Without them, an empty name is passed
		// on to the writer.
		assert !Strings.isEmpty(name);

		writer.startElement(PROPERTY_ELEMENT);
		// The name goes into the NAME attribute and the value into the element text.
		writer.attribute(NAME_ATTRIBUTE, name);
		writer.text(value);
		writer.endElement(PROPERTY_ELEMENT);
	}
}
