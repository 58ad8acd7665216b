package com.businessobjects12.reports.crprompting;

/**
 * A prompting object stored under a name and a URI, with its type and its properties.
 */
public interface IPromptMetaObject
{
	String getName();

	void setName(String name);

	String getURI();

	void setURI(String uri);

	Object getObject();

	void setObject(Object object);

	void setType(CRPromptObjectType type);

	/**
	 * Copies this object's properties onto the other one.
	 */
	void copyPropertiesTo(IPromptMetaObject other);
}
