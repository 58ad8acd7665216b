package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * <code>RequestContextBase</code> is the base of the contexts passed to agents
 * when requesting them to perform operations
 */
abstract public class RequestContextBase implements IRequestContextBase, IClone, IXMLSerializable
{
    //
    //Private Members
    //
    private IReportStateInfo                m_ReportStateInfo=null;
    /**
     * Optional. It stays null until set, copied or read from XML.
     */
    private PropertyBag                     m_ClientCapability=null;
    /**
     * Defaults to true, so new and copy-constructed contexts fetch from the server unless cleared.
     */
    private boolean                         m_FetchFromServer=true;

    /**
     * Tag names shared by saveContents, createMember and readElement; all three must agree.
     */
    private static final String XML_TAG_REPORTSTATEINFO     = "ReportStateInfo";
    private static final String XML_TAG_CLIENTCAPABILITY    = "ClientCapability";
    private static final String XML_TAG_FETCHFROMSERVER     = "FetchFromServer";

    //
    //Constructors
    //

    /**
     * Default constructor.
     */
    public RequestContextBase()
    {
    }

    /**
     * Copy constructor.
     * @param src A reference to a RequestContextBase whose report state info
     *            and client capability are copied.
     */
    public RequestContextBase(RequestContextBase src)
    {
        // A null src leaves every field at its default.
        if (src != null) {
            if (src.getReportStateInfo()!= null) {
                // Always produces a ReportStateInfo, whatever IReportStateInfo implementation src
                // held.
                m_ReportStateInfo = (IReportStateInfo)new ReportStateInfo(src.getReportStateInfo());
            }
            if (src.getClientCapability() != null) {
				m_ClientCapability = new PropertyBag(src.getClientCapability());
            }
        }
    }

    //
    //Public Methods
    //

    /**
     * Returns null; subclasses provide the actual clone.
     * @param deepClone
     * <ul>
     *   <li><code>true</code> - a deep copy of the object is made, i.e. copy all its embedded
     *               objects in addition to the object itself.</li>
     *   <li><code>false</code> - a shallow copy of the object is made, i.e. only copy the object
     *               itself, shallow copy of all its embedded objects.</li>
     * </ul>
     * @return null.
     */
    public Object clone(boolean deepClone)
    {
        // Subclasses that do not override this return null from clone.
        return null;
    }

    /**
     * This method is used to copy this RequestContextBase to another object.
     * @param destObject The destination object.
     * @param deepCopy
     * <ul>
     *   <li><code>true</code> - a deep copy of the object is made, i.e. copy all its embedded objects
     *               in addition to the object itself.</li>
     *   <li><code>false</code> - a shallow copy of the object is made, i.e. only copy the object itself,
     *               shallow copy of all its embedded objects.</li>
     * </ul>
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Rejected before any field is written.
        if (destObject == null) throw new ReportSDKNullPointerException("CRSDK00001463");
        if (destObject instanceof IRequestContextBase)
        {
            IRequestContextBase destContextBase = (IRequestContextBase) destObject;
            if (deepCopy)
            {
                // On a deep copy a null field here is skipped, so the destination keeps its old
                // value. A shallow copy writes the null and clears it.
                if (m_ReportStateInfo != null) destContextBase.setReportStateInfo((IReportStateInfo) m_ReportStateInfo.clone(deepCopy));
				if (m_ClientCapability != null) destContextBase.setClientCapability((PropertyBag)m_ClientCapability.clone(deepCopy));
            }
            else
            {
                // Shallow copy: both contexts share these objects, so changes through either are
                // seen by both.
                destContextBase.setReportStateInfo(m_ReportStateInfo);
                destContextBase.setClientCapability(m_ClientCapability);
            }
            // Copied in both modes because it is a primitive.
            destContextBase.setFetchFromServer(m_FetchFromServer);
        }
        else
        {
            // Thrown before anything is written, since the type check comes first.
            throw new ReportSDKClassCastException("CRSDK00002421");
        }
    }

    /**
     * This method is used to get the report state info.
     * @return The report state info.
     */
    public IReportStateInfo getReportStateInfo()
    {
        return m_ReportStateInfo;
    }

    /**
     * This method is used to compare two objects and determine if the two objects are
     * identical.
     * <p>
     * Returns false for null or for objects that are not request contexts; otherwise
     * compares each field.
     *
     * @param obj the object to be compared
     * @return true if both objects have similar content; otherwise false
     *
     */
    public boolean hasContent(Object obj)
    {
        // make sure we don't match null with null
        if (obj == null) return false;

        // types must match
        if (!(obj instanceof IRequestContextBase)) return false;

        IRequestContextBase contextBase = (IRequestContextBase) obj;

        // test against each field
        if (!CloneUtil.hasContent(m_ReportStateInfo, contextBase.getReportStateInfo())) return false;
        // m_FetchFromServer is not compared, so contexts that differ only in that flag still count
        // as having the same content.
        if (!CloneUtil.hasContent(m_ClientCapability, contextBase.getClientCapability())) return false;

        return true;
    }

    /**
     * This method is used to set the new report state info.
     * @param newReportStateInfo The new report state info.
     */
    public void setReportStateInfo(IReportStateInfo newReportStateInfo)
    {
        // Stores the reference as given; no copy is made.
        m_ReportStateInfo = newReportStateInfo;
    }

    /**
     * This method is responsible for setting the client capabilities.
     * @param clientCapability the bag that contains the client capabiliites.
     */
    public void setClientCapability(PropertyBag clientCapability)
    {
        m_ClientCapability = clientCapability;
    }

    /**
     * This method is responsible for getting the client capabilities.
     * @return a bag that contains the current client capabilities.
     */
    public PropertyBag getClientCapability()
    {
        return m_ClientCapability;
    }

    /**
     * This method is used to set the value that determines if the request
     * should be fetched from the server.
     * @param bFetch The value that determines if the request should be fetched
     *               from the server (<code>true</code> &Tilde; fetch from server,
     *                 <code>false</code> &Tilde; does not fetch from server)
     */
    public void setFetchFromServer(boolean bFetch)
    {
        m_FetchFromServer = bFetch;
    }

    /**
     * This method is used to return the value that determines if the request
     * should be fetched from the server.
     * @return The value that determines if the request should be fetched
     *         from the server (<code>true</code> &Tilde; fetch from server,
     *           <code>false</code> &Tilde; does not fetch from server)
     */
    public boolean getFetchFromServer()
    {
        return m_FetchFromServer;
    }

    /**
     * Called by the XML reader for each object-valued child element.
     */
    public Object createMember(String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] bLoaded)
    {
        // An object is created for every element, including tags this class does not keep.
        // Subclasses rely on this and pick up the result themselves.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(RequestContextBase.XML_TAG_REPORTSTATEINFO))
        {
            // The cast throws ClassCastException if the XML names a type that does not implement
            // IReportStateInfo.
            m_ReportStateInfo = (IReportStateInfo)newObject;
        }
        else if (eleName.equals(RequestContextBase.XML_TAG_CLIENTCAPABILITY))
        {
            m_ClientCapability = (PropertyBag)newObject;
        }
        return newObject;
    }

    /**
     * No per-element state is kept, so start and end events are ignored.
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {}
    public void endElement(String eleName, Map objState) {}
    /**
     * FetchFromServer is the only text-valued element; others are ignored, and the flag keeps true
     * when the element is absent.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals(RequestContextBase.XML_TAG_FETCHFROMSERVER))
        {
            m_FetchFromServer = XMLConverter.getBooleanValue(sVal);
        }
    }
    /**
     * Writes nothing for a top-level save of the base; RequestContext overrides this with a full
     * element.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {}
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)throws IOException
    {
        // Writes members without an enclosing element; that is left to the caller or to a subclass
        // override.
        saveContents(writer, ctxt);
    }
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Write order is report state, client capability, then the flag. Reading matches by name,
        // not by position.
        writer.writeObjectElement((IXMLSerializable) m_ReportStateInfo, RequestContextBase.XML_TAG_REPORTSTATEINFO, ctxt);
        writer.writeObjectElement(m_ClientCapability, RequestContextBase.XML_TAG_CLIENTCAPABILITY, ctxt);
        writer.writeBooleanElement(RequestContextBase.XML_TAG_FETCHFROMSERVER, m_FetchFromServer, null);
    }
}
