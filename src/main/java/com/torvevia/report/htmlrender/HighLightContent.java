/*
 * Holds one highlight entry (name, data context, value, path, section number and an all-instances
 * flag) and round-trips it through the dranetor XML serialization framework. Both save overloads
 * write a wrapper element and hand the six child elements to saveContents. On load, readElement
 * matches each child element by its local name and copies its text back into a field. A child
 * element that never arrives leaves the field at its default: an empty string, -1 for the section
 * number, or false for the flag.
 */
package com.torvevia.report.htmlrender;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class HighLightContent implements IXMLSerializable{
private String name = "";
private String dataContext = "";
private String value = "";
private String path = "";
/**
 * -1 is what gets written as sctNum when no section number was ever set, and it stays -1 after a
 * load with no sctNum element.
 */
private int sectionNumber = -1;
private boolean allInstances = false;

//Xml serialized tags
private static final String XML_TAG = "HighLighContent";
/**
 * These names are the only link between saveContents and readElement, so renaming one breaks
 * reading of XML that was written earlier.
 */
private static final String XML_TAG_NAME = "name";
private static final String XML_TAG_DATA_CONTEXT = "dataCtx";
private static final String XML_TAG_PATH = "path";
private static final String XML_TAG_VALUE = "value";
private static final String XML_TAG_SECTION_NUMBER = "sctNum";
private static final String xML_TAG_ALL_INSTANCES = "allInst";


public String getDataContext() {
	return dataContext;
}
public String getName() {
	return name;
}
public String getPath() {
	return path;
}
public int getSectionNumber() {
	return sectionNumber;
}
public String getValue() {
	return value;
}
public void setDataContext(String newDataContext) {
	dataContext = newDataContext;
}
public void setName(String newName) {
	name = newName;
}
public void setPath(String path) {
	this.path = path;
}
public void setSectionNumber(int newSectionNumber) {
	sectionNumber = newSectionNumber;
}
public void setValue(String newValue) {
	value = newValue;
}
public boolean isHighLightAllInstances() {
	return allInstances;
}
public void setHighLightAllInstances(boolean highLightAllInstances) {
	this.allInstances = highLightAllInstances;
}


/**
 * Methods from IXMLSerializable
 */
public void endElement(String localName, Map<Object, Object> objState) {
	}

public void startElement(String localName, Map<Object, Object> objState, Attributes attributes) {
}

/**
 * Returning null means no nested objects are built. All six values come in as text through
 * readElement.
 */
public Object createMember(String localName, Attributes attributes, XMLSerializationContext context, Map<Object, Object> objState, boolean[] handled) {
	return null;
}

@SuppressWarnings("unchecked")
public void readElement(String localName, String data, Attributes attributes, Map objState) {
	// localName must be non-null because equals is called on it. Names that match no tag fall
	// through every branch and are ignored.
	if (localName.equals(XML_TAG_NAME)) {
		name = data;
	} else if (localName.equals(XML_TAG_DATA_CONTEXT)) {
		dataContext = data;
	} else if (localName.equals(XML_TAG_PATH)) {
		path = data;
	} else if (localName.equals(XML_TAG_SECTION_NUMBER)) {
		sectionNumber = XMLConverter.getInt(data);
	} else if (localName.equals(XML_TAG_VALUE)) {
		value = data;
	} else if (localName.equals(xML_TAG_ALL_INSTANCES)) {
		allInstances = XMLConverter.getBooleanValue(data);
	}
}

@SuppressWarnings({ "unchecked", "deprecation" })
public void save(XMLWriter writer, XMLSerializationContext context) throws IOException {
	// The header attributes come from the class name, but the element itself always uses the fixed
	// XML_TAG. Renaming the class changes the header but not the tag.
	String xmlName = XMLConverter.getXMLFromClassName(getClass().getName());
	Properties props = XMLSerializationHelper.getHeaderAttributes(xmlName);
	writer.writeStartElement(XML_TAG, props);
	saveContents(writer, context);
	writer.writeEndElement(XML_TAG);
}

public void save(XMLWriter writer, String memberName, XMLSerializationContext context) throws IOException {
	// The element name comes from the caller's memberName instead of XML_TAG. This is for when the
	// entry is saved as a member of another object.
	writer.writeStartObjectElement(memberName, "2", this, context);
	saveContents(writer, context);
	writer.writeEndElement(memberName);
}

/**
 * readElement matches by name, so this write order does not matter for loading. The section number
 * and flag go through the int and boolean writers to match the conversions in readElement.
 */
public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException {
	writer.writeTextElement(XML_TAG_NAME, name, null);
	writer.writeTextElement(XML_TAG_DATA_CONTEXT, dataContext, null);
	writer.writeTextElement(XML_TAG_PATH, path, null);
	writer.writeTextElement(XML_TAG_VALUE, value, null);
	writer.writeIntElement(XML_TAG_SECTION_NUMBER, sectionNumber, null);
	writer.writeBooleanElement(xML_TAG_ALL_INSTANCES, allInstances, null);
}

}
