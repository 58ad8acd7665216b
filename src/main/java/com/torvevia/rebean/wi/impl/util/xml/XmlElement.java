package com.torvevia.rebean.wi.impl.util.xml;

/**
 * Xml element interface.
 */
public interface XmlElement {

    /**
     * Get a name associated with the element (could be a tag name or an attribute name)
     * 
     * @return String
     */
    public String getName();

}
