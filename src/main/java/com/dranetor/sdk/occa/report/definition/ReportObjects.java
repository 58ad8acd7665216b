package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A collection of <code>IReportObject</code> instances.
 */
public class ReportObjects extends ReportSDKVector<IReportObject>
        implements
            IClone,
            IXMLSerializable

{
	/**
	 * Copy constructor. It asks src to copy itself into this new, empty collection with deepCopy
	 * set to true. A null src fails with NullPointerException before anything is copied.
	 */
	public ReportObjects(ReportObjects src)
	{
		src.copyTo(this, true);
	}

	public ReportObjects()
	{
	}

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
	 *                <code>ClassFactory</code> will call
	 *                <code> IXMLListener.load(Map)</code>.  If the value is <code>false
	 *                </code> when the function returns then <code>ClassFactory</code> will not
	 *                call <code>IXMLListener.load(Map)</code>. <code>ISAXListener</code> objects
	 *                are not required to do anything in their <code>saveContents(XMLWriter)
	 *                </code> method to clear this flag, the flag is only used at load time.
	 * @return <code>ISAXListener</code> that will receive additional member callbacks.
	 */
	public Object createMember(String sEleName, Attributes attrs,
			XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// ClassFactory builds the child from its attributes. Only a non-null child under a
		// "ReportObject" element is added, and that is the tag saveContents writes. Any other
		// child is still returned so it gets its own callbacks, but it is not collected. The cast
		// throws ClassCastException if the created object is not an IReportObject.
		Object newObj = ClassFactory.createObject(attrs, ctxt,
				bLoaded);
		if (sEleName.equals("ReportObject") && newObj != null)
		{
			add((IReportObject) newObj);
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
	 * Zero-based position. This is the same order in which saveContents writes the items and
	 * createMember appends them.
	 */
	public IReportObject getReportObject(int sub)
	{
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
		// The type name in the header comes from the runtime class, so a subclass records its own
		// class name. The element tag stays fixed.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
				.getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(
				"PriteRio.ReportObjects", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.ReportObjects");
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
		// This is the object-reference form, used when an owner embeds the collection. The caller
		// chooses the tag.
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
		// Items are written in index order, each under "ReportObject", so a save and reload keeps
		// the order. An empty collection writes no children. An item that is not IXMLSerializable
		// makes the cast throw.
		int nItems = size();
		for (int itemN = 0; itemN < nItems; ++itemN)
		{
			writer.writeObjectElement((IXMLSerializable) this.get(itemN), "ReportObject", ctxt);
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

	/** Sets the number of IReportObjects in the collection, and fills with new instances of the
	 * given class as necessary.
	 */
	void setSize(final int nSize,
			final Class<? extends IReportObject> oc)
	{
		// This only grows the collection: when nSize is at most size(), nothing changes. Capacity
		// is reserved first so appending does not reallocate repeatedly.
		this.ensureCapacity(nSize);
		while (this.size() < nSize)
		{
			IReportObject rs = null;
			try
			{
				// This needs an accessible no-argument constructor on oc. If it fails, the
				// exception is wrapped and thrown, and any items already appended in earlier
				// passes stay in the collection.
				rs = oc.newInstance();
			}
			catch (InstantiationException ex)
			{
				throw new ReportSDKRuntimeException("CRSDK00001407", -2147215357, "Error_Internal", ex);
			}
			catch (IllegalAccessException ex)
			{
				throw new ReportSDKRuntimeException("CRSDK00001408", -2147215357, "Error_Internal", ex);
			}
			// Appends at the end. Using super skips any add override in a subclass.
			super.add(this.size(), rs);
		}
	}

	/**
	 * Linear scan that returns the first item whose name matches under CloneUtil.equalStrings. It
	 * returns null when nothing matches, whereas ReportPartIDs.get throws.
	 */
	public IReportObject getReportObjectbyName(String szSubreportName)
	{
		Iterator it = iterator();
		while (it.hasNext())
		{
			IReportObject object = (IReportObject) it.next();
			if (CloneUtil.equalStrings(szSubreportName, object.getName()))
			{
				return object;
			}
		}
		return null;
	}

}
