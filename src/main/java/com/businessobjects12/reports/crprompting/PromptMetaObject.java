/*
 * Keeps a prompt object with its name, URI and type, plus a map of properties that only
 * copyPropertiesTo touches.
 */
package com.businessobjects12.reports.crprompting;

import java.util.HashMap;
import java.util.Map;

public class PromptMetaObject implements IPromptMetaObject
{
	private String name;
	private String uri;
	private Object object;
	private CRPromptObjectType type;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getURI()
	{
		return uri;
	}

	public void setURI(String uri)
	{
		this.uri = uri;
	}

	public Object getObject()
	{
		return object;
	}

	public void setObject(Object object)
	{
		this.object = object;
	}

	public void setType(CRPromptObjectType type)
	{
		this.type = type;
	}

	/**
	 * The cast means the other object must be a PromptMetaObject. putAll overwrites the keys the
	 * two share and leaves the other's remaining keys, and name, URI, object and type are not
	 * copied.
	 */
	public void copyPropertiesTo(IPromptMetaObject other)
	{
		((PromptMetaObject)other).properties.putAll(properties);
	}
}
