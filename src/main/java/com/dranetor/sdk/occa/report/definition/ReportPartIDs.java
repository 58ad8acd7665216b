package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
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
 * A collection of <code>IReportPartID</code> instances.
 */
public class ReportPartIDs extends ReportSDKVector<IReportPartID>
		implements
            IClone,
            IXMLSerializable
{
	/**
	 * Construct a <code>ReportPartIDs</code> that is a configured deep copy of the specified
	 * <code>ReportPartIDs</code>.
	 * 
	 * @param reportPartIDs
	 *                the <code>ReportPartIDs</code> to copy.
	 */
	public ReportPartIDs(ReportPartIDs reportPartIDs)
	{
		// Deep copy through reportPartIDs.copyTo. A null argument throws NullPointerException.
		reportPartIDs.copyTo(this, true);
	}

	/**
	 * Constructs a <code>ReportPartIDs</code> collection of objects that implement the
	 * <code>IReportPartID</code> interface.
	 */
	public ReportPartIDs()
	{

	}

	/**
	 * use this method to propagate information about the complete data context
	 * to the individual report part IDs in this collection.
	 * @param fullContext
	 */
	public void completeDataContext(String fullContext)
	{
		// Overwrites every item's data context with the same string. An empty collection is left
		// unchanged.
		for (int i = 0; i < this.size(); i++)
		{
			IReportPartID id = get(i);
			id.setDataContext(fullContext);
		}
	}

	/**
	 * Called by <code>ClassFactory</code> when XML members are found.
	 *
	 * @param sEleName the element name.
	 * @param attrs the element attributes.
	 * @param ctxt the <code>XMLSerializationContext</code> that furnishes additional information
	 *             that might be required by the <code>IXMLSerializable</code> while creating
	 *             the XML fragment.
	 * @param objState a <code>Map</code> that is used pass control information between an object
	 *                 created by <code>ClassFactory</code> and the object that embeds it. <code>
	 *                 ClassFactory</code> clears the Map before passing it to an object it creates,
	 *                 and it assumes that the key Strings that the object places in the Map might
	 *                 collide with keys from another object so it also clears the
	 *                 <code>Map</code> after passing it to the embedded object.
	 * @param bLoaded a <code>boolean[]</code> with exactly one element.  This parameter is
	 *                used to tell <code>ClassFactory</code> whether or not to call <code>
	 *                IXMLListener.load(Map)</code> after the <code>IXMLSerializable</code> has
	 *                been created and initialized.  If the parameter is <code>null</code> or
	 *                if <code>bLoaded[0] == true</code> when the function returns then
	 *                <code>ClassFactory</code> will call <code> IXMLListener.load(Map)</code>.
	 *                If the value is <code>false</code> when the function returns then
	 *                <code>ClassFactory</code> will not call <code>IXMLListener.load(Map)</code>.
	 *                <code>IXMLSerializable</code> objects are not required to do anything in
	 *                their <code>saveContents(XMLWriter)</code> method to clear this flag,
	 *                the flag is only used at load time.
	 * @return an <code>IXMLSerializable</code> that will receive additional member callbacks.
	 */
	public Object createMember(String sEleName, Attributes attrs,
			XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded)
	{
		// Only non-null children under a "ReportPartID" element are appended, in document order.
		// That tag is the one saveContents writes. The cast throws if the created object is not an
		// IReportPartID.
		Object newObj = ClassFactory.createObject(attrs, ctxt,
				bLoaded);
		if (sEleName.equals("ReportPartID") && newObj != null)
		{
			add((IReportPartID) newObj);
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
	public void endElement(String sEleName, Map<Object,Object> objState)
	{
	}

	/**
	 * Returns the <code>IReportPartID</code> at the given index.
	 * 
	 * @param index
	 *                the index of the <code>IReportPartID</code>
	 */
	public IReportPartID getReportPartID(int index)
	{
		// Zero-based position, in load order and save order.
		return get(index);
	}

	/**
	 * Uses the name of the ReportPart.
	 *
	 * @param name the Name entry for the ReportPartID.
	 * @return the <code>ReportPartID</code> specified by the name.
	 * @deprecated use <code>ReportPartIDs.get(String)</code> instead.
	 */
	@Deprecated
	public ReportPartID getReportPartID(String name)
	{
		// Same lookup as get(name), but the result is cast to ReportPartID. The cast throws
		// ClassCastException when the matching item is another IReportPartID implementation.
		return getReportPartID(name, null);
	}
	
	/**
	 * Throws ReportSDKIndexOutOfBoundsException when no item has this name; it never returns null.
	 */
	public IReportPartID get(String name)
	{
		return get(name, null);
	}

	/**
	 * Looks up a ReportPart by name.
	 *
	 * @param sName the Name entry for the ReportPartID.
	 * @param sValue the DataContext entry for the ReportPartID.
	 * @return the first <code>ReportPartID</code> with the given name.
	 * @deprecated use <code>ReportPartIDs.get(String, String)</code> instead.
	 */
	@Deprecated
	public ReportPartID getReportPartID(String sName, String sValue)
	{
		// The cast throws ClassCastException if the matched item is not a ReportPartID.
		return (ReportPartID)get(sName, sValue);
	}

	/**
	 * Get the IReportPartID with the given BaseNodeName. The DataContext is not used for matching.
	 *
	 * @param sName the BaseNodeName entry for the IReportPartID.
	 * @param sValue the DataContext entry for the IReportPartID.
	 * @return the first <code>IReportPartID</code> whose name matches.
	 */
	public IReportPartID get(String sName, String sValue)
	{
		// A null name is compared as "".
		if (sName == null)
		{
			sName = "";
		}
		if (sValue == null)
		{
			sValue = "";
		}

		int nCount = size();
		IReportPartID item;

		for (int i = 0; i < nCount; ++i)
		{
			item = get(i);

			// Exact, case-sensitive match, and the first match wins, so duplicate names resolve to
			// the earliest item. An item whose name is null makes compareTo throw
			// NullPointerException.
			if (sName.compareTo(item.getName()) == 0)
			{
				return item;
			}
		}

		// Reached only when no item matches, including on an empty collection.
		throw new ReportSDKIndexOutOfBoundsException("CRSDK00002286");
	}

	/**
	 * Called when reading an xml element.
	 *
	 * @param sEleName the element name.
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
			Map<Object,Object> objState)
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
		// The header type name follows the runtime class.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
				.getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(
				"PriteRio.ReportPartIDs", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.ReportPartIDs");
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
		// Object-reference form used by owners, with the tag chosen by the caller.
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
		// Each item writes itself under "ReportPartID", the tag createMember collects, so the
		// order survives a round trip. Items must implement IXMLSerializable or the cast throws.
		int nItems = size();
		for (int itemN = 0; itemN < nItems; ++itemN)
		{
			((IXMLSerializable)this.get(itemN)).save(writer, "ReportPartID", ctxt);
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
	public void startElement(String sEleName, Map<Object,Object> objState, Attributes attrs)
	{
	}

}
