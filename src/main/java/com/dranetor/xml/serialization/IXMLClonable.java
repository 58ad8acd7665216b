package com.dranetor.xml.serialization;

/**
 * An object that can be copied and compared by content; the serialization context uses it to write
 * an object that equals an earlier one as a reference to it.
 */
public interface IXMLClonable
{
	public Object clone(boolean deepCopy);

	public boolean hasContent(Object obj);
}
