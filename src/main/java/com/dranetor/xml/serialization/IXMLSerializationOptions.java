package com.dranetor.xml.serialization;

/**
 * Options of an object about how it is written.
 */
public interface IXMLSerializationOptions
{
	/**
	 * Whether an object with the same content as one written earlier is written as a reference
	 * to that one (when the SaveOption allows it).
	 */
	public boolean skipWritingIdenticalObject();
}
