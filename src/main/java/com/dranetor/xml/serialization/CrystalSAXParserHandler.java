package com.dranetor.xml.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds objects from a document. The document element becomes the result through ClassFactory.
 * Each child element is offered to the object that contains it through createMember: a returned
 * object receives the child's own elements; otherwise the child is a value of the containing
 * object, which gets its text (null for xsi:nil) through readElement. The containing object is
 * told of each child's start and end. Validation errors are ignored, as no grammar is given;
 * malformed XML ends the parse.
 */
public class CrystalSAXParserHandler extends DefaultHandler
{
	private SaveOption m_saveOption;
	private ResourceBundle m_classMapping;
	private XMLSerializationContext m_context = new XMLSerializationContext();
	private final List<Frame> m_stack = new ArrayList<Frame>();
	private Object m_result;

	private static class Frame
	{
		final String eleName;
		final Attributes attrs;
		/** the object that this element stands for, or null for a value of the enclosing object */
		final IXMLSerializable object;
		final Map<Object, Object> objState = new HashMap<Object, Object>();
		final StringBuilder text = new StringBuilder();

		Frame(String eleName, Attributes attrs, IXMLSerializable object) {
			this.eleName = eleName;
			this.attrs = attrs;
			this.object = object;
		}
	}

	public void setSaveOption(SaveOption saveOption) {
		m_saveOption = saveOption;
	}

	public SaveOption getSaveOption() {
		return m_saveOption;
	}

	public void setClassMapping(ResourceBundle classMapping) {
		m_classMapping = classMapping;
	}

	public Object getResultObject() {
		return m_result;
	}

	public void reset() {
		m_stack.clear();
		m_result = null;
		m_context = new XMLSerializationContext();
	}

	public void startDocument() {
		reset();
		ClassFactory.setClassMapping(m_classMapping);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		Attributes attrs = new AttributesImpl(attributes);
		if (m_stack.isEmpty()) {
			m_result = ClassFactory.createObject(attrs, m_context, new boolean[] { true });
			push(qName, attrs, m_result);
			return;
		}
		Frame owner = owner();
		if (owner == null) {
			push(qName, attrs, null);
			return;
		}
		owner.object.startElement(qName, owner.objState, attrs);
		Object member = owner.object.createMember(qName, attrs, m_context, owner.objState, new boolean[] { true });
		push(qName, attrs, member);
	}

	public void characters(char[] ch, int start, int length) {
		if (!m_stack.isEmpty())
			m_stack.get(m_stack.size() - 1).text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		Frame frame = m_stack.remove(m_stack.size() - 1);
		Frame owner = owner();
		if (owner == null)
			return;
		if (frame.object == null) {
			String sVal = "true".equals(frame.attrs.getValue("xsi:nil")) ? null : frame.text.toString();
			owner.object.readElement(qName, sVal, frame.attrs, owner.objState);
		}
		owner.object.endElement(qName, owner.objState);
	}

	public void endDocument() {
		ClassFactory.setClassMapping(null);
	}

	public void error(SAXParseException e) {
	}

	public void fatalError(SAXParseException e) throws SAXException {
		throw e;
	}

	private void push(String qName, Attributes attrs, Object obj) {
		m_stack.add(new Frame(qName, attrs, obj instanceof IXMLSerializable ? (IXMLSerializable) obj : null));
	}

	/**
	 * The innermost open element that stands for an object.
	 */
	private Frame owner() {
		for (int i = m_stack.size() - 1; i >= 0; i--) {
			if (m_stack.get(i).object != null)
				return m_stack.get(i);
		}
		return null;
	}
}
