/*
 * Holds a described, ordered collection of styles that can be looked up by ID, compared, copied,
 * and read from or written to XML. The styles list identifies its entries by style ID, and
 * getStyle scans it in order. During loading, createMember appends each nested "styles" element
 * and readElement takes the description text. saveContents writes the description and then one
 * object element per style under the same element name that createMember recognises, so a saved
 * set reads back into the same shape. clone and copyTo share one copy path that moves styles and
 * description into any IStyleSet.
 */
package com.dranetor.sdk.occa.report.styles;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

public class StyleSet extends AbstractXMLSerializeable implements IStyleSet
{
    private static final String XML_STYLESET_STYLES = "styles";
    private static final String XML_STYLESET_DESCRIPTION = "description";
    private String description;
    /**
     * Overrides how the list identifies an entry, so a style is identified by its style ID; a null
     * entry fails the instanceof test and falls back to the inherited identity.
     */
    private final ClonableList<IStyle> styles = new ClonableList<IStyle>() {
            private static final long serialVersionUID = 1L;
            protected Object getUniqueID(IStyle obj)
            {
                if (obj instanceof IStyle)
                {
                    return obj.getStyleID(); 
                }
                return super.getUniqueID(obj);
            }
        };
    public void setDescription(String newDescription)
    {
        description = newDescription;
    }
    public String getDescription()
    {
        // Maps an unset description to an empty string, so callers of this getter, including
        // hasContent, saveContents and copyTo, never receive null.
        if (description == null)
        {
            return ""; 
        }
        return description;
    }
    public ClonableList<IStyle> getStyles()
    {
        return styles;
    }
    /**
     * Returns the first style whose ID equals styleID, scanning in list order; a null ID or no
     * match gives null, and when IDs are duplicated the earliest entry wins.
     */
    public IStyle getStyle(String styleID)
    {
        if (styleID == null)
        {
            return null; 
        }            
        Iterator<IStyle> it = getStyles().iterator();            
        while (it.hasNext())
        {
            IStyle style = it.next();
            if (styleID.equals(style.getStyleID()))
            {
                return style; 
            }                
        }
        return null;            
    }
    /**
     * Compares content rather than identity: the other object must be a StyleSet, descriptions are
     * compared through getDescription so unset and empty read alike, and the two style lists must
     * report matching content.
     */
    public boolean hasContent(Object obj)
    {                
        if (!(obj instanceof StyleSet))
        {
            return false; 
        }            
        StyleSet other = (StyleSet)obj;                        
        if (!CloneUtil.equalStrings(getDescription(), other.getDescription()))
        {
            return false; 
        }            
        if (!getStyles().hasContent(other.getStyles()))
        {
            return false; 
        }                        
        return true;
    }
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        // Every child element gets an object built from its attributes, but only those named
        // "styles" are cast to IStyle and appended, in document order; the object is returned
        // either way.
        Object newObject = com.dranetor.xml.serialization.ClassFactory.createObject(attrs, ctxt, bLoaded);                
        if (eleName.equals(XML_STYLESET_STYLES))
        {
            if (newObject != null)
            {
                getStyles().add((IStyle)newObject);                     
            }
        }
        return newObject;
    }
    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals(XML_STYLESET_DESCRIPTION))
        {
            setDescription(sVal); 
        }            
    }
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Since getDescription never yields null, the description element is always written,
        // holding an empty string when none was set.
        if (getDescription() != null)
        {                
            writer.writeTextElement(XML_STYLESET_DESCRIPTION, getDescription(), null); 
        }
        Iterator<IStyle> it = getStyles().iterator();
        while (it.hasNext())
        {
            IStyle style = it.next();
            // Each style is written under the "styles" element name that createMember reads back;
            // a stored IStyle that is not a Style fails this cast.
            writer.writeObjectElement((Style)style, XML_STYLESET_STYLES, ctxt);
        }                
    }
    public IStyleSet clone(boolean deepClone)
    {
        IStyleSet newStyleSet = new StyleSet();
        copyTo(newStyleSet, deepClone);        
        return newStyleSet;
    }
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Rejects a null or non-IStyleSet target with SDK exceptions before touching it, then
        // copies the styles through the list's own copy with the deepCopy flag and sets the
        // description, which arrives as an empty string when unset.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002590");
        }            
        if (!(destObject instanceof IStyleSet))
        {
            throw new ReportSDKClassCastException("CRSDK00002591");
        }            
        IStyleSet destStyleSet = (IStyleSet)destObject;
        getStyles().copyTo(destStyleSet.getStyles(), deepCopy);
        destStyleSet.setDescription(getDescription());            
    }        
}
