package com.torvevia.rebean.wi.model.engine;

import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;

import java.util.List;
import java.util.Properties;

/** 
 * Document instance represents a unique opened instance of a document. The document may or may not be loaded in memory depending on 
 * whether or not it has been asked to view or analyze the contained reports.
 */

public interface IDocumentInstance
{
    
    /**
     * Indicates if the document is already closed. 
     */
    public boolean isClosed();
    
    /**
     * Returns the list of the document's secured commands the user does not have right on in the current session. 
     */
    public List<String> getSecuredCommands();

    /**
     * The metadata properties of security. 
     */
    public Properties getSecurityProperties();
    
    
    /** 
     * Property indicating the reading direction of the document, from left-to-right (LTR)
     * or right-to-left (RTL).
     * 
     */
    public static final PropertyDef PROPERTY_READING_DIRECTION = new PropertyDef("IDocumentInstance/ReadingDirection", true);
    
    /**
     * Returns Reading direction of the document, LTR or RTL.
     */
    public abstract ReadingDirection getReadingDirection();
}
