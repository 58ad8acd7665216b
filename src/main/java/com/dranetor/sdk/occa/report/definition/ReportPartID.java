package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Used in XML reports or blocks of reports to get a handle to a property bag or collection object.
 * 
 */
public class ReportPartID implements
		IReportPartID,
		IClone,
		IXMLSerializable
{
	/**
	 * Construct a <code>ReportPartID</code> that is a configured deep copy of the specified
	 * <code>IReportPartID</code>.
	 * 
	 * @param reportPartID
	 *                the <code>IReportPartID</code> to copy.
	 */
	public ReportPartID(IReportPartID reportPartID)
	{
		// Deep copy through copyTo. Because copyTo moves only the two strings, deep and shallow
		// copies end up the same. A null argument throws NullPointerException.
		reportPartID.copyTo(this, true);
	}

	public ReportPartID()
	{
	}

	/**
	 * Construct a <code>ReportPartID</code> that is a configured copy of the specified
	 * <code>ReportPartID</code>.  (Use copyTo to create a deep copy.)
	 * 
	 * @param part
	 *                the <code>ReportPartID</code> to copy.
	 */
	public ReportPartID(ReportPartID part)
	{
		// Java picks this more specific overload whenever the argument's static type is
		// ReportPartID, including a literal null. A null argument raises
		// ReportSDKNullPointerException here rather than a plain NullPointerException.
		if (null != part)
		{
			this.m_Name = part.getName();
			this.m_DataContext = part.getDataContext();
		}
		else
		{
			throw new ReportSDKNullPointerException("CRSDK00001410");
		}
	}

	/**
	 * Returns a deep or shallow copy of this <code>IReportPartID</code>.
	 * 
	 * @param deepCopy
	 *                use <code>true</code> for a deep copy; use <code>false</code> for a shallow
	 *                copy.
	 * @return a deep or shallow copy of this <code>IReportPartID</code>.
	 */
	public Object clone(boolean deepCopy)
	{
		// The clone is always a plain ReportPartID with the same name and data context.
		IReportPartID reportPartID = new ReportPartID();
		copyTo(reportPartID, deepCopy);
		return reportPartID;
	}

	/**
	 * Copy this <code>IReportPartID</code> to the destination <code>IReportPartID</code>.
	 * 
	 * @param destObject
	 *                the destination <code>IReportPartID</code> for the copy.
	 * @param deepCopy
	 *                use <code>true</code> for a deep copy; use <code>false</code> for a shallow
	 *                copy.
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		// Null is rejected first so it gives a different exception from a destination of the wrong
		// type.
		if (null == destObject)
		{
			throw new ReportSDKNullPointerException("CRSDK00001411");
		}
		if (!(destObject instanceof IReportPartID))
		{
			throw new ReportSDKClassCastException("CRSDK00002285");
		}

		IReportPartID destReportPartID = (IReportPartID) destObject;

		// Both strings are shared whatever deepCopy says. Strings are immutable, so this matches a
		// real copy.
		destReportPartID.setName(m_Name);
		destReportPartID.setDataContext(m_DataContext);
	}

	/**
	 * Called when reading an XML element.
	 * 
	 * @param sEleName
	 *                the name of the element
	 * @param attrs
	 *                the element attributes
	 * @param ctxt
	 *                the <code>XMLSerializationContext</code> that furnishes additional
	 *                information that might be required by the <code>IXMLSerializable</code>
	 *                while creating the XML fragment
	 * @param objState
	 *                a <code>Map</code> that is used pass control information between an object
	 *                created by <code>ClassFactory</code> and the object that embeds it.
	 *                <code>ClassFactory</code> clears the Map before passing it to an object it
	 *                creates, and it assumes that the key Strings that the object places in the
	 *                Map might collide with keys from another object so it also clears the
	 *                <code>Map</code> after passing it to the embedded object.
	 * @param bLoaded
	 *                a <code>boolean[]</code> with exactly one element. This parameter is used to
	 *                tell <code>ClassFactory</code> whether or not to call <code>IXMLListener.load(Map)
	 * 				  </code>
	 *                after the <code>IXMLSerializable</code> has been created and initialized.
	 *                If the parameter is <code>null</code> or if <code>bLoaded[0] == true
	 * 				  </code>
	 *                when the function returns then <code>ClassFactory</code> will call <code>
	 *                IXMLListener.load(Map)</code>.
	 *                If the value is <code>false
	 * 				  </code>
	 *                when the function returns then <code>ClassFactory</code> will not call <code>
	 *                IXMLListener.load(Map)</code>.
	 * 				  <code>IXMLSerializable</code>
	 *                objects are not required to do anything in their <code>saveContents(XMLWriter)
	 * 				  </code>
	 *                method to clear this flag, the flag is only used at load time.
	 * @return an <code>IXMLSerializable</code> that will receive additional member callbacks
	 */
	public Object createMember(String sEleName, Attributes attrs,
			XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// This type has only text members, so no child object is ever created for it.
		return null;
	}

	/**
	 * Called at the end of an XML element.
	 * 
	 * @param sEleName
	 *                the element name.
	 * @param objState
	 *                a <code>Map</code> that is used pass control information between an object
	 *                created by <code>ClassFactory</code> and the object that embeds it.
	 *                <code>ClassFactory</code> clears the Map before passing it to an object it
	 *                creates, and it assumes that the key Strings that the object places in the
	 *                Map might collide with keys from another object so it also clears the
	 *                <code>Map</code> after passing it to the embedded object.
	 */
	public void endElement(String sEleName, Map objState)
	{
	}

	/**
	 * Returns the identification string of the property bag or collection object.
	 *
	 * @return the identification string of the property bag or collection object.
	 */
	public String getDataContext()
	{
		return m_DataContext;
	}

	/**
	 * Returns the CrystalEnterprise.BaseNode object name of
	 * the property bag or collection object.
	 *
	 * @return the CrystalEnterprise.BaseNode object name of
	 * the property bag or collection object.
	 */
	public String getName()
	{
		return m_Name;
	}

	/**
	 * Two IDs have the same content when both name and data context match under equalStrings. It
	 * returns false for null or for objects that are not IReportPartID.
	 */
	public boolean hasContent(Object srcPart)
	{
		if (null == srcPart)
		{
			return false;
		}
		if (!(srcPart instanceof IReportPartID))
		{
			return false;
		}

		IReportPartID reportPartID = (IReportPartID) srcPart;

		if (!CloneUtil.equalStrings(m_Name, reportPartID.getName()))
		{
			return false;
		}

		if (!CloneUtil.equalStrings(m_DataContext, reportPartID.getDataContext()))
		{
			return false;
		}

		return true;
	}

	/**
	 * Called when reading an XML element.
	 * 
	 * @param sEleName
	 *                the name of the element
	 * @param sVal
	 *                the data
	 * @param attrs
	 *                the element attributes
	 * @param objState
	 *                a <code>Map</code> that is used pass control information between two
	 *                serializable objects that reference each other.
	 */
	public void readElement(String sEleName, String sVal, Attributes attrs,
			Map objState)
	{
		// These element names must match the ones saveContents writes. Any other text element is
		// ignored.
		if (sEleName.equals("Name"))
		{
			m_Name = sVal;
		}
		else if (sEleName.equals("DataContext"))
		{
			m_DataContext = sVal;
		}
	}

	/**
	 * Called by the Automation classes to serialize themselves to XML.
	 * 
	 * @param writer
	 *                the <code>XMLWriter</code> to use to write the object
	 * @param ctxt
	 *                the context of the other items being serialized
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.ReportPartID", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.ReportPartID");
	}

	/**
	 * Called by owners of embedded objects when they are serializing to XML. Objects supporting
	 * object references must use the <code>XMLWriter.writeStartObjectElement</code> and
	 * <code>XMLWriter.writeEndElement</code> methods to store their attributes in the XML stream.
	 * Objects that do not support object references must use the
	 * <code>XMLWriter.writeStartElement</code> and <code>XMLWriter.writeEndElement</code>
	 * methods to store their attributes.
	 * 
	 * @param writer
	 *                the <code>XMLWriter</code> to use to write the object
	 * @param sTag
	 *                the tag to use as the parent of the object being saved
	 * @param ctxt
	 *                the context of the other items being serialized
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
			throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/**
	 * Called by the <code>save(XMLWriter,XMLSerializationContext)</code> and <code>save(XMLWriter,
	 * String,XMLSerializationContext)</code> methods to store the members of the class.
	 * 
	 * @param writer
	 *                the <code>XMLWriter</code> to use to write the object
	 * @param ctxt
	 *                the context of the other items being serialized
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
			throws IOException
	{
		// The tag names here are the ones readElement looks for, so they have to change together.
		writer.writeTextElement("Name", m_Name, null);
		writer.writeTextElement("DataContext", m_DataContext, null);
	}

	/**
	 * Sets the identification string of the property bag or collection object.
	 *
	 * @param dataContext a <code>String</code> value.
	 */
	public void setDataContext(String dataContext)
	{
		m_DataContext = dataContext;
	}

	/**
	 * Sets the CrystalEnterprise.BaseNode object name of the property bag or collection object.
	 *
	 * @param name a <code>String</code> value.
	 */
	public void setName(String name)
	{
		m_Name = name;
	}

	/**
	 * Called at the start of an XML element.
	 * 
	 * @param sEleName
	 *                the name of the element
	 * @param objState
	 *                a <code>Map</code> that is used pass control information between an object
	 *                created by <code>ClassFactory</code> and the object that embeds it.
	 *                <code>ClassFactory</code> clears the Map before passing it to an object it
	 *                creates, and it assumes that the key Strings that the object places in the
	 *                Map might collide with keys from another object so it also clears the
	 *                <code>Map</code> after passing it to the embedded object.
	 * @param attrs
	 *                the element attributes.
	 */
	public void startElement(String sEleName, Map objState, Attributes attrs)
	{
	}

	/**
	 * Both fields start as non-null empty strings. A default-constructed ID therefore returns
	 * non-null values until a setter or readElement stores null.
	 */
	private String m_Name = new String();

	private String m_DataContext = new String();
}
