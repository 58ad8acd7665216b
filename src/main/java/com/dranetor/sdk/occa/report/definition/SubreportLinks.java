package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A collection of ISubreportLink items, saved and loaded as "Link" children. It declares no
 * constructors, so only the implicit no-argument one exists.
 */
public class SubreportLinks extends ReportSDKVector<ISubreportLink>
		implements
            IClone,
            IXMLSerializable
{

	/**
	 * Called by <code>ClassFactory</code> when XML members are found.
	 *
	 * @param sEleName the element name.
	 * @param attrs the element attributes.
	 * @param ctxt the <code>XMLSerializationContext</code> that furnishes additional information
	 *             that might be required by the <code>ISAXListener</code> while creating
	 *             the XML fragment.
	 * @param objState a <code>Map</code> that is used pass control information between an object
	 *                 created by <code>ClassFactory</code> and the object that embeds it. <code>
	 *                 ClassFactory</code> clears the Map before passing it to an object it creates,
	 *                 and it assumes that the key Strings that the object places in the Map might
	 *                 collide with keys from another object so it also clears the
	 *                 <code>Map</code> after passing it to the embedded object.
	 * @param bLoaded a <code>boolean[]</code> with exactly one element.  This parameter is
	 *                used to tell <code>ClassFactory</code> whether or not to call <code>
	 *                IXMLListener.load(Map)</code> after the <code>ISAXListener</code> has
	 *                been created and initialized.  If the parameter is <code>null</code> or
	 *                if <code>bLoaded[0] == true</code> when the function returns then
	 *                <code>ClassFactory</code> will call <code> IXMLListener.load(Map)</code>.
	 *                If the value is <code>false</code> when the function returns then
	 *                <code>ClassFactory</code> will not call <code>IXMLListener.load(Map)</code>.
	 *                <code>ISAXListener</code> objects are not required to do anything in
	 *                their <code>saveContents(XMLWriter)</code> method to clear this flag,
	 *                the flag is only used at load time.
	 * @return an <code>ISAXListener</code> that will receive additional member callbacks.
	 */
	public Object createMember(String sEleName, Attributes attrs,
			XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// Only non-null children under a "Link" element are appended, in document order, and
		// "Link" is the tag saveContents writes. Other children are returned for their callbacks
		// but are not collected. The cast throws if the object is not an ISubreportLink.
		Object newObj = ClassFactory.createObject(attrs, ctxt,
				bLoaded);
		if (sEleName.equals("Link") && newObj != null)
		{
			add((ISubreportLink) newObj);
		}
		return newObj;
	}

	/**
	 * Called at the end of an xml element.
	 *
	 * @param sEleName the element name.
	 * @param objState a <code>Map</code> that is used pass control information between an object
	 *                 created by <code>ClassFactory</code> and the object that embeds it. <code>
	 *                 ClassFactory</code> clears the Map before passing it to an object it creates,
	 *                 and it assumes that the key Strings that the object places in the Map might
	 *                 collide with keys from another object so it also clears the
	 *                 <code>Map</code> after passing it to the embedded object.
	 */
	public void endElement(String sEleName, Map objState)
	{
	}

	/**
	 * Returns the <code>ISubreportLink</code> at the given index.
	 * 
	 * @param sub
	 *                the index of the <code>ISubreportLink</code>
	 */
	public ISubreportLink getSubreportLink(int sub)
	{
		// Zero-based position, in the order used for loading and saving.
		return get(sub);
	}

	/**
	 * Called when reading an xml element.
	 *
	 * @param sEleName the element name.
	 * 
	 * @param sVal the data
	 * @param attrs the element attributes.
	 * @param objState a <code>Map</code> that is used pass control information between an object
	 *                 created by <code>ClassFactory</code> and the object that embeds it. <code>
	 *                 ClassFactory</code> clears the Map before passing it to an object it creates,
	 *                 and it assumes that the key Strings that the object places in the Map might
	 *                 collide with keys from another object so it also clears the
	 *                 <code>Map</code> after passing it to the embedded object.
	 */
	public void readElement(String sEleName, String sVal, Attributes attrs,
			Map objState)
	{
	}

	/**
	 * Called by the Automation classes to serialize themselves to XML.
	 *
	 * @param writer the <code>XMLWriter</code> to use to write the object.
	 * @param ctxt the context of the other items being serialized.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt)
			throws IOException
	{
		// The type name comes from the runtime class, so a subclass records its own name under the
		// same fixed tag.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
				.getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(
				"PriteRio.SubreportLinks", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.SubreportLinks");
	}

	/**
	 * Called by owners of embedded objects when they are serializing to XML.  Objects supporting
	 * object references must use the <code>XMLWriter.writeStartObjectElement</code> and <code>
	 * XMLWriter.writeEndElement methods</code> to store their attibutes in the XML stream. Objects
	 * that do not support object references must use the <code>XMLWriter.writeStartElement</code>
	 * and <code>XMLWriter.writeEndElement</code> methods to store their attributes.
	 *
	 * @param writer the <code>XMLWriter</code> to use to write the object.
	 * @param sTag the tag to use as the parent of the object being saved.
	 * @param ctxt the context of the other items being serialized.
	 */
	public void save(XMLWriter writer, String sTag,
			XMLSerializationContext ctxt) throws IOException
	{
		// Object-reference form, used when an owner embeds the links under its own tag.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/**
	 * Called by the <code>save(XMLWriter, XMLSerializationContext)</code> and <code>save(XMLWriter,
	 * String, XMLSerializationContext)</code> methods to store the members of the class.
	 *
	 * @param writer the <code>XMLWriter</code> to use to write the object.
	 * @param ctxt the context of the other items being serialized.
	 */
	public void saveContents(XMLWriter writer,
			XMLSerializationContext ctxt) throws IOException
	{
		// Each link saves itself under "Link" in index order, so reloading keeps the order. An
		// empty collection writes no children. Items must implement IXMLSerializable or the cast
		// throws.
		int nItems = size();
		for (int itemN = 0; itemN < nItems; ++itemN)
		{
			((IXMLSerializable)this.get(itemN)).save(writer,"Link",ctxt);
		}
	}

	/**
	 * Called at the start of an xml element.
	 *
	 * @param sEleName the element name.
	 * @param attrs the element attributes.
	 * @param objState a <code>Map</code> that is used pass control information between an object
	 *                 created by <code>ClassFactory</code> and the object that embeds it. <code>
	 *                 ClassFactory</code> clears the Map before passing it to an object it creates,
	 *                 and it assumes that the key Strings that the object places in the Map might
	 *                 collide with keys from another object so it also clears the
	 *                 <code>Map</code> after passing it to the embedded object.
	 */
	public void startElement(String sEleName, Map objState, Attributes attrs)
	{
	}


}
