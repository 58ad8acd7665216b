/*
 * Holds a fixed set of string properties: the constructors fill the table once, and the load,
 * loadFromXML, setProperty, remove, putAll and clear overrides then throw
 * UnsupportedOperationException with one shared message.
 */
package com.torvevia.rebean.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;
import java.util.Properties;

/**
 * An unmodifiable Properties implementation.
 */
public class UnmodifiableProperties extends Properties
{
	
	private static final long serialVersionUID = 1L;
	
	private static final String ERRORMSG = "This Properties instance is unmodifiable.";
	
	/**
	 * Creates properties from a mapping of values.
	 * 
	 * @param map the mapping of values
	 */
	public UnmodifiableProperties(Map<String, String> map)
	{
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			// Null keys are skipped because the underlying Hashtable rejects them with a
			// NullPointerException.
			if (entry.getKey() != null)
			{
				String value = entry.getValue();
				// A null value is stored as "", so a map of {a=null} yields a property a with an
				// empty value.
				if (value == null)
					value = "";
				
				// Goes through super.setProperty because this class's own setProperty throws.
				super.setProperty(entry.getKey(), value);
			}
		}
	}
	
	/**
	 * Creates properties from properties.
	 * 
	 * @param props the starting properties
	 */
	public UnmodifiableProperties(Properties props)
	{
		// The given props become the defaults list, read through getProperty rather than copied,
		// so later changes to props stay visible.
		super(props);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized void load(InputStream inStream) throws IOException
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized void load(Reader reader) throws IOException
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized void loadFromXML(InputStream in)
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized Object setProperty(String key, String value)
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized Object remove(Object key)
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized void putAll(Map<?, ?> t)
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
	/**
	 * Unsupported.
	 */
	@Override
	public synchronized void clear()
	{
		throw new UnsupportedOperationException(ERRORMSG);
	}
	
}
