package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * A bookmark holds a report URI and the ID of one report part. It supports copying, content
 * comparison and XML save/load, and the XML tags are shared between readElement, createMember and
 * saveContents.
 */
public class ReportPartBookmark implements
		IReportPartBookmark,
		IClone,
		IXMLSerializable
{
	/**
	 * Deep copy of the given bookmark through its copyTo. A null argument throws
	 * NullPointerException.
	 */
	public ReportPartBookmark(IReportPartBookmark reportPartBookmark)
	{
		reportPartBookmark.copyTo(this, true);
	}

	public ReportPartBookmark()
	{
	}

	/**
	 * Returns a deep or shallow copy of this <code>IReportPartBookmark</code>.
	 * 
	 * @param deepCopy
	 *                use <code>true</code> for a deep copy; use <code>false</code> for a shallow
	 *                copy.
	 * @return a deep or shallow copy of this <code>IReportPartBookmark</code>.
	 */
	public Object clone(boolean deepCopy)
	{
		// The clone is always a plain ReportPartBookmark, even when this object is a subclass. It
		// follows the same deep or shallow rules as copyTo.
		IReportPartBookmark reportPartBookmark = new ReportPartBookmark();
		copyTo(reportPartBookmark, deepCopy);
		return reportPartBookmark;
	}

	/**
	 * Copy this <code>IReportPartBookmark</code> to the destination <code>IReportPartBookmark
	 * </code>.
	 * 
	 * @param destObject
	 *                the destination <code>IReportPartBookmark</code> for the copy.
	 * @param deepCopy
	 *                use <code>true</code> for a deep copy; use <code>false</code> for a shallow
	 *                copy.
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		// Null is checked on its own first so a null destination and a wrong type raise different
		// exception types.
		if (null == destObject)
		{
			throw new ReportSDKNullPointerException("CRSDK00001409");
		}
		if (!(destObject instanceof IReportPartBookmark))
		{
			throw new ReportSDKClassCastException("CRSDK00002284");
		}

		IReportPartBookmark destReportPartBookmark = (IReportPartBookmark) destObject;

		// The URI is shared in both modes. Strings are immutable, so sharing it gives the same
		// result as copying it.
		destReportPartBookmark.setReportURI(m_ReportURI);

		if (deepCopy)
		{
			// Calling getReportPartID here never yields null for this object, because the getter
			// creates an empty ID when none exists. If the destination's existing ID can take a
			// copy, it is overwritten in place; otherwise a cloned ID replaces it.
			if (CloneUtil.canCopyTo((Object) this.getReportPartID(),
					(Object) destReportPartBookmark.getReportPartID()))
			{
				this.getReportPartID().copyTo(destReportPartBookmark
						.getReportPartID(), deepCopy);
			}
			else
			{
				destReportPartBookmark.setReportPartID
                    ((IReportPartID) this.getReportPartID().clone(deepCopy));
			}
		}
		else
		{
			// Shallow mode shares the same ID instance, so later edits to that ID show in both
			// bookmarks.
			destReportPartBookmark.setReportPartID(getReportPartID());
		}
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
		// Only a non-null child under a "ReportPartID" element becomes the ID. The child is
		// returned either way so ClassFactory can keep feeding it callbacks.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (sEleName.equals("ReportPartID") && newObj != null)
		{
			m_ReportPartID = (IReportPartID) newObj;
		}
		return newObj;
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
	 * Returns the <code>IReportPartID</code> of the ReportPart that this bookmark refers to.
	 *
	 * @return the <code>IReportPartID</code> of the ReportPart that this bookmark refers to.
	 */
	public IReportPartID getReportPartID()
	{
		// Lazy creation means this getter never returns null. It does change state, though: after
		// the first call, saveContents writes an ID element.
		if (m_ReportPartID == null)
		{
			m_ReportPartID = new ReportPartID();
		}

		return m_ReportPartID;
	}

	/**
	 * Returns the report part bookmark's URI identification string.
	 *
	 * @return the report part bookmark's URI identification string.
	 */
	public String getReportURI()
	{
		return m_ReportURI;
	}

	/**
	 * Content equality. It returns false for null or non-bookmark arguments; otherwise the URIs
	 * must match under equalStrings and the IDs must match under CloneUtil.hasContent. Calling it
	 * can create this bookmark's empty ID.
	 */
	public boolean hasContent(Object srcReportPartBookmark)
	{
		if (null == srcReportPartBookmark)
		{
			return false;
		}
		if (!(srcReportPartBookmark instanceof IReportPartBookmark))
		{
			return false;
		}

		IReportPartBookmark reportPartBookmark = (IReportPartBookmark) srcReportPartBookmark;

		if (!CloneUtil.equalStrings(m_ReportURI, reportPartBookmark.getReportURI()))
		{
			return false;
		}

		if (!CloneUtil.hasContent(getReportPartID(), reportPartBookmark.getReportPartID()))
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
		// Only "ReportURI" is read as text here. Other text elements are ignored, and the ID
		// arrives through createMember.
		if (sEleName.equals("ReportURI"))
		{
			m_ReportURI = sVal;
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
		// The header type name follows the runtime class, while the tag stays fixed.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.ReportPartBookmark", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.ReportPartBookmark");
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
		// Object-reference form for embedding. The owner supplies the tag.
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
		// These tag names must match readElement and createMember. The field is written directly,
		// so saving never creates an empty ID.
		writer.writeTextElement("ReportURI", m_ReportURI, null);
		writer.writeObjectElement((IXMLSerializable) m_ReportPartID, "ReportPartID", ctxt);
	}

	/**
	 * Sets the <code>IReportPartID</code> of the report part that this bookmark refers to.
	 *
	 * @param reportPartID a <code>IReportPartID</code>.
	 */
	public void setReportPartID(IReportPartID reportPartID)
	{
		m_ReportPartID = reportPartID;
	}

	/**
	 * Sets the report part bookmark's URI identification.
	 *
	 * @param reportURI a <code>String</code> value.
	 */
	public void setReportURI(String reportURI)
	{
		m_ReportURI = reportURI;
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
	 * Both fields start as null, and the getter fills in the ID on demand.
	 */
	private String m_ReportURI = null;

	private IReportPartID m_ReportPartID = null;

}
