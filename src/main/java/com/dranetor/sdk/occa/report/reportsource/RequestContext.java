package com.dranetor.sdk.occa.report.reportsource;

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
 * <code>RequestContext</code> is used to pass context to agents when requesting them
 * to perform operations
 */
public class RequestContext extends RequestContextBase implements IRequestContext, IClone, IXMLSerializable
{

      
    /**
     * Optional. It stays null unless set, copied or read from XML. copyTo clones it only on a deep
     * copy.
     */
    private ISubreportRequestContext        m_SubreportRequestContext=null;    
    /**
     * Optional, with the same copy rules as the subreport context.
     */
    private ITotallerNodeID                 m_TotallerNodeID=null;

    /**
     * Element names written by saveContents and matched again in createMember. Both sides must use
     * the same text for saved XML to load.
     */
    private static final String XML_TAG_SubreportRequestContext = "SubreportContext";
    private static final String XML_TAG_TotallerNodeID          = "TotallerNodeID";
    /**
     * Outer element used only when this object is saved at top level.
     */
    private static final String XML_TAG = "PriteRio.RequestContext";  
    protected static final String XML_TAG_RequestContext = "RequestContext";

    //
    //Constructors
    //

    /**
     * Constructor.
     * Deep copies the given request context into this one.
     */
    public RequestContext(IRequestContext  src)
    {
        ((IClone) src).copyTo(this, true);
    }

    /**
     * Constructor
     */
    public RequestContext()
    {
        // Leaves every field at its default; fetch-from-server starts as true in the base class.
        super();
    }

    /**
     * Copy constructor.
     * @param src A reference to a RequestContext whose contents are copied;
     *            the subreport request context and totaller node ID are cloned.
     */
    public RequestContext(RequestContext src)
    {
        // The base copy constructor builds new report state and capability objects. It does not
        // copy the fetch-from-server flag, which stays true on this path.
        super(src);
        // A null src gives an empty context instead of throwing.
        if (src != null) {
        	ISubreportRequestContext subrptContext = src.getSubreportRequestContext();
            if (subrptContext != null) {
                // This path always deep-clones. The object must implement IClone, or the cast
                // throws ClassCastException.
                m_SubreportRequestContext = (ISubreportRequestContext)((IClone) subrptContext).clone(true);
            }
            ITotallerNodeID totallerNodeID = src.getTotallerNodeID();
            if (totallerNodeID != null) {
                m_TotallerNodeID = (ITotallerNodeID)((IClone) totallerNodeID).clone(true);
            }
        }
    }

    //
    //Public Methods
    //
    /**
     * Cloning this object.
     * Returns copy of this object.
     * @param deepClone
     * <ul>
     *   <li><code>true</code> - a deep copy of the object is made, i.e. copy all its embedded
     *               objects in addition to the object itself.</li>
     *   <li><code>false</code> - a shallow copy of the object is made, i.e. only copy the object
     *               itself, shallow copy of all its embedded objects.</li>
     * </ul>
     * @return a copy of this object.
     */
    public Object clone(boolean deepClone)
    {
        // Always builds a plain RequestContext, so a subclass that does not override clone loses
        // its own type and fields.
        IRequestContext req = (IRequestContext)new RequestContext();
        copyTo(req, deepClone);
        return req;
    }

    /**
     * Copy to another RequestContext.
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
        // Checked before calling super so that a null destination reports this class's RCI, not
        // the base class's.
        if (destObject == null) throw new ReportSDKNullPointerException("CRSDK00001462");
        // The base copies report state, client capability and the fetch flag first. It throws if
        // destObject is not an IRequestContextBase.
        super.copyTo(destObject, deepCopy);
        // If destObject is an IRequestContextBase but not an IRequestContext, the base fields are
        // already written when the exception below is thrown.
        if (destObject instanceof IRequestContext)
        {
            IRequestContext reqContext = (IRequestContext) destObject;
            // Clones only on a deep copy of a non-null value. A null source value falls to the
            // else branch and clears the destination's field.
            if (m_SubreportRequestContext != null && deepCopy) {
                reqContext.setSubreportRequestContext((ISubreportRequestContext) ((IClone) m_SubreportRequestContext).clone(deepCopy));
            }
            else
            {
                // Shallow copy: both contexts share one object, so changes through either are seen
                // by both.
                reqContext.setSubreportRequestContext(m_SubreportRequestContext);
            }
            if (m_TotallerNodeID != null && deepCopy) {
                reqContext.setTotallerNodeID((ITotallerNodeID) ((IClone) m_TotallerNodeID).clone(deepCopy));
            }
            else
            {
                reqContext.setTotallerNodeID(m_TotallerNodeID);
            }
        }
        else
        {
            throw new ReportSDKClassCastException("CRSDK00002420");
        }
    }

    /**
     * This method is used to get subreport request context.
     * @return the subreport request context.
     * @see ISubreportRequestContext
     */
    public ISubreportRequestContext getSubreportRequestContext()
    {
        return m_SubreportRequestContext;
    }

    /**
     * This method is used to get the Totaller node ID.
     * @return The Totaller node ID.
     * @see ITotallerNodeID
     */
    public ITotallerNodeID getTotallerNodeID()
    {
        return m_TotallerNodeID;
    }

    /**
     * This method is used to compare two objects and determine if the two objects are
     * identical.
     * <p>
     * Returns false for null or for objects that are not request contexts; otherwise
     * compares the base class content and each field.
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
        if (!(obj instanceof IRequestContext)) return false;
        IRequestContext reqContext = (IRequestContext) obj;

        // let base class do its bit
        if (!super.hasContent(reqContext)) return false;

        // test against each field
        if (!CloneUtil.hasContent(m_SubreportRequestContext, reqContext.getSubreportRequestContext())) return false;
        // Base fields are compared first, in super.hasContent. The fetch-from-server flag is never
        // compared.
        if (!CloneUtil.hasContent(m_TotallerNodeID, reqContext.getTotallerNodeID())) return false;
        return true;
    }

    /**
     * This method is used to set subreport request context.
     * @param subreportRequestContext The subreport request context.
     * @see ISubreportRequestContext
     */
    public void setSubreportRequestContext(ISubreportRequestContext subreportRequestContext)
    {
        // Stores the reference as given; no copy is made.
        m_SubreportRequestContext = subreportRequestContext;
    }

    /**
     * This method is used to set the Totaller node ID.
     * @param totallerNodeID The Totaller node ID.
     * @see ITotallerNodeID
     */
    public void setTotallerNodeID(ITotallerNodeID totallerNodeID)
    {
        m_TotallerNodeID = totallerNodeID;
    }

    /**
     * Creates the member object for the given element during deserialization.
     * @param eleName String
     * @param attrs Attributes
     * @param ctxt XMLSerializationContext
     * @param objState Map
     * @param bLoaded boolean[]
     * @return Object
     */
    public Object createMember(String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] bLoaded)
    {
        // The base creates the object for every element and fills its own fields. This class only
        // claims the two tags below.
        Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if (eleName.equals(RequestContext.XML_TAG_SubreportRequestContext))
        {
            // The cast throws ClassCastException if the XML names a type that does not implement
            // ISubreportRequestContext.
            m_SubreportRequestContext = (ISubreportRequestContext)newObject;
        }
        else if (eleName.equals(RequestContext.XML_TAG_TotallerNodeID))
        {
            m_TotallerNodeID = (ITotallerNodeID)newObject;
        }
        // Objects for tags not recognised here are still returned to the serializer.
        return newObject;
    }

    /**
     * Reads a simple element value during deserialization.
     * @param eleName String
     * @param sVal String
     * @param attrs Attributes
     * @param objState Map
     */

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {

        // This class has no simple-valued elements; only the base's FetchFromServer element is
        // read.
        super.readElement(eleName, sVal, attrs, objState);
    }

    /**
     * Saves this object as a top-level element.
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     * @throws IOException
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        // Header attributes carry the XML type name derived from the runtime class, so a subclass
        // saves under its own type.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(RequestContext.XML_TAG, attrs);
        // Same member content as the tagged save below; only the enclosing element differs.
        saveContents(writer, ctxt);
        writer.writeEndElement(RequestContext.XML_TAG);
    }

    /**
     * Saves this object under the given tag.
     * @param writer XMLWriter
     * @param sTag String
     * @param ctxt XMLSerializationContext
     * @throws IOException
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the members of this object.
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     * @throws IOException
     */
     public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
     {
         // Base members are written first. Reading does not depend on order because createMember
         // dispatches by element name.
         super.saveContents(writer, ctxt);
         // The cast throws ClassCastException if a non-null value set through the setter does not
         // implement IXMLSerializable.
         writer.writeObjectElement(
                             (IXMLSerializable) m_SubreportRequestContext,
                             RequestContext.XML_TAG_SubreportRequestContext,
                             ctxt);
         writer.writeObjectElement(
                             (IXMLSerializable) m_TotallerNodeID,
                             RequestContext.XML_TAG_TotallerNodeID,
                             ctxt);
     }
}
