package com.torvevia.rebean.wi.impl.util.xml;

import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class XmlTag represents a possible xml tag.
 */
public class XmlTag implements XmlElement {
    /** Tag name */
    private String name;
    /** Possible attributes */
    private List<XmlAttr> attrs;
    /** Possible children */
    private List<XmlTag> children;

    /**
     * Creates a new XmlTag with a given name but no possible attributes. Those attributes will /
     * can be added with createAttr.
     * 
     * @param name String
     */
    public XmlTag(String name) {
        // Attributes and children start as null, so their getters return null until something is
        // added.
        this(name, null);
    }

    /**
     * Creates a new XmlTag with a given name and a list of possible attributes.
     * 
     * @param name String
     * @param attrs List of XmlAttr
     */
    public XmlTag(String name, List<XmlAttr> attrs) {
        Check.isNotNull(name, "name"); //$NON-NLS-1$
        this.name = name;
        // The list is stored as given, and addAttribute later appends to that same list.
        this.attrs = attrs;
    }

    /**
     * Gets the tag name.
     * 
     * @return String
     * @see XmlElement#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets a possible set of attributes.
     * 
     * @return List of XmlAttr
     */
    public List<XmlAttr> getAttrs() {
        if (attrs != null) {
            // This is a read-only view over the live list, so it reflects later additions.
            return Collections.unmodifiableList(attrs);
        }
        return attrs;
    }

    /**
     * Gets a possible set of children for this tag.
     * 
     * @return List of XmlTag
     */
    public List<XmlTag> getChildren() {
        if (children != null) {
            return Collections.unmodifiableList(children);
        }
        return children;
    }

    /**
     * Registers a new attribute for this tag.
     * 
     * @param attr XmlAttr
     */
    void addAttribute(XmlAttr attr) {
        // This is package-private, so registration goes through AbstractStruct in this package.
        Check.isNotNull(attr, "attr"); //$NON-NLS-1$
        // The list is created lazily on the first add.
        if (attrs == null) {
            attrs = new ArrayList<XmlAttr>();
        }
        attrs.add(attr);
    }

    /**
     * Registers a new child for this tag.
     * 
     * @param tag XmlTag
     */
    void addChild(XmlTag tag) {
        Check.isNotNull(tag, "tag"); //$NON-NLS-1$
        if (children == null) {
            children = new ArrayList<XmlTag>();
        }
        children.add(tag);
    }

    /**
     * Initialises the attributes (to be used when they're already known).
     * 
     * @param attributes a list of possible attributes
     */
    public void setAttrs(List<XmlAttr> attributes) {
        // Allowed only while no attributes exist, including any added by addAttribute. Passing
        // null leaves it settable again.
        if (attrs == null) {
            attrs = attributes;
        } else {
            throw new IllegalStateException("Attributes are already initialized"); //$NON-NLS-1$
        }
    }

    /**
     * Initialises the children (to be used for root tags).
     * 
     * @param tags a list of possible children
     */
    public void setChildren(List<XmlTag> tags) {
        // Same rule as setAttrs: a second initialisation, or one after addChild, throws.
        if (children == null) {
            children = tags;
        } else {
            throw new IllegalStateException("Children are already initialized"); //$NON-NLS-1$
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        return getName();
    }
}
