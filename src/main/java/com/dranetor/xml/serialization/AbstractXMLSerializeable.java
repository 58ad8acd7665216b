package com.dranetor.xml.serialization;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * An IXMLSerializable that saves itself in the usual form: a document element named and typed by
 * its XML type, or an object element with its type and id, holding what saveContents writes.
 * Elements that the subclass does not handle are ignored.
 */
public abstract class AbstractXMLSerializeable implements IXMLSerializable
{
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded) {
		return null;
	}

	public void endElement(String eleName, Map<Object, Object> objState) {
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState) {
	}

	public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTypeName);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}
}
