/*
 * Holds prompt values as an ArrayList and takes part in XML serialization. On load, each child
 * element named PromptValue whose created object is an IPromptValue is appended. On save, each
 * value that is IXMLSerializable is written as a PromptValue element inside an element named after
 * the class. clone copies the list, deeply only where asked.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLClonable;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A list of prompt values, written to XML with one element for each value.
 */
public class PromptValueList extends ArrayList<IPromptValue> implements IPromptValue.IPromptValueList {

    private static final long serialVersionUID = 1L;

    /**
     * The same element name is used when saving values and when accepting members on load, so a
     * saved list reads back with its values.
     */
    private static final String XML_VALUE = "PromptValue";

    /**
     * @return a new list; a deep copy also copies the values that can be copied
     */
    public Object clone(boolean deepCopy) {
        PromptValueList copy = new PromptValueList();
        for (IPromptValue value : this) {
            // Only IXMLClonable values are copied on a deep copy; any other value is shared by
            // both lists, as every value is on a shallow copy.
            copy.add(deepCopy && value instanceof IXMLClonable ? (IPromptValue) ((IXMLClonable) value).clone(true) : value);
        }
        return copy;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState,
            boolean[] bLoaded) {
        Object value = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // The created object is returned whether or not it was added; children under another name,
        // or objects that are not IPromptValues, are not kept in the list.
        if (eleName.equals(XML_VALUE) && value instanceof IPromptValue) {
            add((IPromptValue) value);
        }
        return value;
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
    }

    public void endElement(String eleName, Map<Object, Object> objState) {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState) {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // The tag comes from the runtime class name, so a subclass saves under its own tag rather
        // than this class's.
        save(writer, XMLConverter.getXMLFromClassName(getClass().getName()), ctxt);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Values that cannot be written to XML are left out.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        for (IPromptValue value : this) {
            if (value instanceof IXMLSerializable) {
                writer.writeObjectElement((IXMLSerializable) value, XML_VALUE, ctxt);
            }
        }
    }
}
