package com.dranetor.enterprise.ocaframework;

/**
 * What the framework knows of a server: the properties that the directory found for it, and the
 * state that the framework records in them (see AbstractServerHandler).
 */
public interface IPropertyBag
{
	public String getString(Object key);

	public int getInt(Object key);

	public Object setProperty(Object key, Object value);
}
