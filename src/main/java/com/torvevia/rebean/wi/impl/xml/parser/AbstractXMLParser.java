/*
 * Base class for streaming parsers that walk an XmlReader. A subclass passes the reader to
 * initReader (or setReader), which stores it, lets the subclass register names in the reader's
 * name table, and can move past the opening RETURNDATA tag. The other helpers all act on that one
 * shared reader: they test or demand the current event and element name, move to or consume start
 * and end tags, and read attributes as strings, booleans or ints. Each helper has a String form
 * and an XmlTag or XmlAttr form that uses the object's name. A context map is stored for
 * subclasses but never read here.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;
import com.torvevia.sdk.core.contract.Check;

import java.util.Map;

public class AbstractXMLParser
{
    /**
     * Set once by initReader; every helper reads it through getReader(), so calling any helper
     * before initialization dereferences null.
     */
    private XmlReader reader;
    /**
     * Free-form map kept for subclasses; this class only stores and returns it.
     */
    private Map<String, Object> context;

    /**
     * 
     * @param reader xml reader instance
     */
    protected void setReader(XmlReader reader)
    {
        // Always skips the RETURNDATA header; subclasses whose stream has no such wrapper call
        // initReader with false instead.
        initReader(reader, true);
    }
    
    /**
     * Order matters: the reader is stored and prepareNameTable runs before any reading, so names a
     * subclass registers are in the table before the first element, including RETURNDATA, is read.
     */
    protected void initReader(XmlReader reader, boolean skipHeader)
    {
        Check.isNotNull(reader, "reader");
        this.reader = reader;
        prepareNameTable(reader.getNameTable());
        
        // With skipHeader set, the reader is moved to the RETURNDATA start tag and then consumed,
        // leaving it on the first node inside that element.
        if (skipHeader) 
        {
            // Reach <RETURNDATA> ... </RETURNDATA>
            this.reader.readToStartElement(null, "RETURNDATA");
            this.reader.readStartElement(null, "RETURNDATA");
        }
    }
    
    protected XmlReader getReader()
    {
        return reader;
    }
    
    protected Map<String, Object> getContext()
    {
        return context;
    }

    protected void setContext(Map<String, Object> context)
    {
        this.context = context;
    }
    
    /**
     * True only when the current event is a start tag and the reader's current name matches
     * tagName under Cmp.equalsByReference; an end tag with the same name returns false.
     */
    protected boolean isStartElement(String tagName)
    {
        return getReader().getEventType() == XmlEventType.START_ELEMENT &&
                Cmp.equalsByReference(tagName, getReader().getName());
    }

    protected boolean isEndElement(String tagName)
    {
        return getReader().getEventType() == XmlEventType.END_ELEMENT &&
                Cmp.equalsByReference(tagName, getReader().getName());
    }

    /**
     * Delegates the check to XmlReader.require with no namespace, which may throw XmlException
     * when the reader is not on this start tag.
     */
    protected void requireStartElement(String tagName) throws XmlException
    {
        getReader().require(XmlEventType.START_ELEMENT, null, tagName);
    }

    protected void requireEndElement(String tagName) throws XmlException
    {
        getReader().require(XmlEventType.END_ELEMENT, null, tagName);
    }

    /**
     * Moves forward to the named start tag and requires the reader to be on it; when readTag is
     * true the tag is also consumed so the reader sits on its first child or content.
     */
    protected boolean readToStartElement(String tagName, boolean readTag)
    throws XmlException
    {
        // The reader's own result is returned unchanged, whatever the require call after it
        // decides.
        boolean read = getReader().readToStartElement((String)null, tagName);

        getReader().require(XmlEventType.START_ELEMENT, null, tagName);
        if(readTag)
        {
            getReader().readStartElement((String)null, tagName);
        }

        return read;
    }

    protected boolean readToStartElement(String tagName)
    throws XmlException
    {
        return readToStartElement(tagName, false);
    }

    /**
     * Same pattern as readToStartElement but for a closing tag: with readTag false the reader
     * stays on the end tag, so the caller's next() or readEndElement moves past it.
     */
    protected void readToEndElement(String tagName, boolean readTag)
    throws XmlException
    {
        Check.isNotNull(tagName, "tagName");

        getReader().readToEndElement((String)null, tagName);
        getReader().require(XmlEventType.END_ELEMENT, null, tagName);
        if (readTag)
        {
            getReader().readEndElement((String)null, tagName);
        }
    }

    protected void readToEndElement(String tagName)
    throws XmlException
    {
        readToEndElement(tagName, false);
    }

    /**
     * Unlike readToStartElement this does not search forward; the reader must already be on the
     * start tag, which is then consumed.
     */
    protected void readStartElement(String tagName)
    throws XmlException
    {
        Check.isNotNull(tagName, "tagName");
        
        getReader().require(XmlEventType.START_ELEMENT, null, tagName);
        getReader().readStartElement((String)null, tagName);
    }

    protected void readEndElement(String tagName)
    throws XmlException
    {
        Check.isNotNull(tagName, "tagName");
        
        getReader().require(XmlEventType.END_ELEMENT, null, tagName);
        getReader().readEndElement((String)null, tagName);
    }

    /**
     * The required variant goes through XmlUtilities.getRequiredAttribute; getAttrValue below
     * reads the attribute directly from the reader.
     */
    protected String getReqAttrValue(String attrName) throws XmlException
    {
        Check.isNotNull(attrName, "attrName");
        
        return XmlUtilities.getRequiredAttribute(getReader(), (String)null,  attrName);
    }

    protected String getAttrValue(String attrName)
    {
        Check.isNotNull(attrName, "attrName");
        
        return getReader().getAttributeValue((String)null, attrName);
    }
    
    /**
     * Boolean.valueOf yields true only for "true" in any letter case, so a missing attribute
     * (null), "yes" or "1" all give false.
     */
    protected boolean getAttrBoolValue(String attrName)
    {
        String attr = getAttrValue(attrName);
        return Boolean.valueOf(attr);
    }

    protected int getAttrIntValue(String attrName) throws XmlException
    {
        return XmlUtilities.getIntAttribute(getReader(), (String) null, attrName);
    }

    /**
     * Variant that passes a default value to XmlUtilities for the int conversion.
     */
    protected int getAttrIntValue(String attrName, int defaultValue) throws XmlException
    {
        return XmlUtilities.getIntAttribute(getReader(), (String) null, attrName, defaultValue);
    }

    /**
     * The default passed for the yes/no attribute is fixed at false.
     */
    protected boolean getAttrYesNoValue(String attrName) throws XmlException
    {
        return XmlUtilities.getYesNoAttribute(getReader(), (String)null, attrName, false);
    }
    
    protected boolean getAttrTrueFalseValue(String attrName) throws XmlException
    {
        return XmlUtilities.getTrueFalseAttribute(getReader(), (String)null, attrName);
    }
    
    protected boolean getAttrTrueFalseValue(String attrName, boolean defaultValue) throws XmlException
    {
        return XmlUtilities.getTrueFalseAttribute(getReader(), (String)null, attrName, defaultValue);
    }
    
   /**
    * The XmlTag and XmlAttr overloads below repeat the String helpers above, taking the name from
    * tag.getName() or attr.getName().
    */
   protected boolean isStartElement(XmlTag tag)
   {
       return getReader().getEventType() == XmlEventType.START_ELEMENT &&
               Cmp.equalsByReference(tag.getName(), getReader().getName());
   }

   protected boolean isEndElement(XmlTag tag)
   {
       return getReader().getEventType() == XmlEventType.END_ELEMENT &&
               Cmp.equalsByReference(tag.getName(), getReader().getName());
   }

   protected void requireStartElement(XmlTag tag) throws XmlException
   {
       getReader().require(XmlEventType.START_ELEMENT, null, tag.getName());
   }

   protected void requireEndElement(XmlTag tag) throws XmlException
   {
       getReader().require(XmlEventType.END_ELEMENT, null, tag.getName());
   }

   /**
    * Same steps as the String version: search to the start tag, require it, optionally consume it,
    * and return the reader's result.
    */
   protected boolean readToStartElement(XmlTag tag, boolean readTag)
   throws XmlException
   {
       boolean read = getReader().readToStartElement((String)null, tag.getName());

       getReader().require(XmlEventType.START_ELEMENT, null, tag.getName());
       if(readTag)
       {
           getReader().readStartElement((String)null, tag.getName());
       }

       return read;
   }

   /**
    * Forwards to the String overload with readTag false, so the reader is left on the start tag.
    */
   protected boolean readToStartElement(XmlTag tag)
   throws XmlException
   {
       return readToStartElement(tag.getName(), false);
   }

   protected void readToEndElement(XmlTag tag, boolean readTag)
   throws XmlException
   {
       Check.isNotNull(tag, "tag");

       getReader().readToEndElement((String)null, tag.getName());
       getReader().require(XmlEventType.END_ELEMENT, null, tag.getName());
       if (readTag)
       {
           getReader().readEndElement((String)null, tag.getName());
       }
   }

   /**
    * Forwards to the String overload with readTag false, so the reader is left on the end tag.
    */
   protected void readToEndElement(XmlTag tag)
   throws XmlException
   {
       readToEndElement(tag.getName(), false);
   }

   protected void readStartElement(XmlTag tag)
   throws XmlException
   {
       Check.isNotNull(tag, "tag");
       
       getReader().require(XmlEventType.START_ELEMENT, null, tag.getName());
       getReader().readStartElement((String)null, tag.getName());
   }

   protected void readEndElement(XmlTag tag)
   throws XmlException
   {
       Check.isNotNull(tag, "tag");
       
       getReader().require(XmlEventType.END_ELEMENT, null, tag.getName());
       getReader().readEndElement((String)null, tag.getName());
   }

   protected String getReqAttrValue(XmlAttr attr) throws XmlException
   {
       Check.isNotNull(attr, "attr");
       
       return XmlUtilities.getRequiredAttribute(getReader(), (String)null,  attr.getName());
   }

   protected String getAttrValue(XmlAttr attr)
   {
       Check.isNotNull(attr, "attr");
       
       return getReader().getAttributeValue((String)null, attr.getName());
   }
   
   /**
    * Reads the raw value through the String overload and converts it with Boolean.valueOf, with
    * the same false result for missing or non-"true" values.
    */
   protected boolean getAttrBoolValue(XmlAttr attr)
   {
       String attrValue = getAttrValue(attr.getName());
       return Boolean.valueOf(attrValue);
   }

   protected int getAttrIntValue(XmlAttr attr) throws XmlException
   {
       return XmlUtilities.getIntAttribute(getReader(), (String) null, attr.getName());
   }

   protected int getAttrIntValue(XmlAttr attr, int defaultValue) throws XmlException
   {
       return XmlUtilities.getIntAttribute(getReader(), (String) null, attr.getName(), defaultValue);
   }

   protected boolean getAttrYesNoValue(XmlAttr attr) throws XmlException
   {
       return XmlUtilities.getYesNoAttribute(getReader(), (String)null, attr.getName(), false);
   }
   
   protected boolean getAttrTrueFalseValue(XmlAttr attr) throws XmlException
   {
       return XmlUtilities.getTrueFalseAttribute(getReader(), (String)null, attr.getName());
   }
   
   protected boolean getAttrTrueFalseValue(XmlAttr attr, boolean defaultValue) throws XmlException
   {
       return XmlUtilities.getTrueFalseAttribute(getReader(), (String)null, attr.getName(), defaultValue);
   }
   
   /**
    * Final so subclasses advance the reader one event at a time in the same way; returns the type
    * of the new event.
    */
   protected final XmlEventType next() throws XmlException
   {
       return getReader().next();
   }
   
   /**
    * Final wrapper around XmlReader.skip, used to step over an element the parser does not handle.
    */
   protected final void skip() throws XmlException
   {
       getReader().skip();
   }
   
   /**
    * Hook called by initReader before any reading; the base version adds nothing, and overriding
    * classes call super first and then add their element and attribute names to the table.
    */
   protected void prepareNameTable(IXmlNameTable table)
   {
       
   }
}
