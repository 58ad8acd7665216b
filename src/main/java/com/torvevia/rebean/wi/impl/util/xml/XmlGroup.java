package com.torvevia.rebean.wi.impl.util.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a group of XmlElements.
 */
public class XmlGroup<T extends XmlElement> {

    /** Elements present in this group */
    private List<T> elements = new ArrayList<T>();

    /**
     * Gets the elements present in this group.
     * 
     * @return List of T
     */
    public List<T> getElements() {
        // This is the live list and the only way to add elements, since the group has no add
        // method.
        return elements;
    }
}
