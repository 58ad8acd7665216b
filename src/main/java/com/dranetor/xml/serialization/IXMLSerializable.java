package com.dranetor.xml.serialization;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An object that saves itself as an XML element and is loaded back from one. On load the
 * CrystalSAXParserHandler creates it through ClassFactory, offers it each child element through
 * createMember (a returned object receives that element's own children) and hands it the text of
 * each remaining child through readElement.
 */
public interface IXMLSerializable
{
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded);

	public void endElement(String eleName, Map<Object, Object> objState);

	public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState);

	/**
	 * Saves the object as a document element, with the header attributes.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException;

	/**
	 * Saves the object as the element sTag inside another one.
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException;

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException;

	public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs);
}
