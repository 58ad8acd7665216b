package com.torvevia.rebean.wi.impl.util.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for building XML structure definitions.
 */
public abstract class AbstractStruct {
    /** root tag */
    private XmlTag rootTag;
    /** all tags in this structure */
    private List<XmlTag> allTags = new ArrayList<XmlTag>();
    /** all attributes in this structure */
    private List<XmlAttr> allAttributes = new ArrayList<XmlAttr>();

    /**
     * Gets a possible root tag for this structure.
     * 
     * @return XmlTag
     */
    public XmlTag getRootTag() {
        return rootTag;
    }

    /**
     * Gets all tags in this structure (including root tag).
     * 
     * @return List of XmlTag
     */
    public List<XmlTag> getAllTags() {
        // This is the live list, so callers see later additions and can change it.
        return allTags;
    }

    /**
     * Gets all attributes in this structure.
     * 
     * @return List of XmlAttr
     */
    public List<XmlAttr> getAllAttributes() {
        return allAttributes;
    }

    /**
     * Creates the root tag and registers it in this structure.
     * 
     * @param tagName String
     * @return XmlTag
     */
    protected XmlTag createRootTag(String tagName) {
        // Only one root is allowed. A second call throws before anything is registered.
        if (rootTag != null) {
            throw new IllegalStateException("Root is already defined");
        }
        rootTag = new XmlTag(tagName);
        // The root is kept in allTags as well, so allTags covers every created tag.
        allTags.add(rootTag);
        return rootTag;
    }

    /**
     * Creates a tag and registers it as a child of parent.
     * 
     * @param parentTag XmlTag
     * @param tagName String
     * @return XmlTag
     */
    protected XmlTag createTag(XmlTag parentTag, String tagName) {
        XmlTag newTag = new XmlTag(tagName);
        allTags.add(newTag);
        // With a null parent the tag is still registered in allTags but attached to no tag.
        if (parentTag != null) {
            parentTag.addChild(newTag);
        }
        return newTag;
    }

    /**
     * Creates an attribute and registers it with a tag.
     * 
     * @param tag XmlTag
     * @param attrName String
     * @return XmlAttr
     */
    protected XmlAttr createAttr(XmlTag tag, String attrName) {
        XmlAttr newAttr = new XmlAttr(attrName);
        allAttributes.add(newAttr);
        tag.addAttribute(newAttr);
        return newAttr;
    }

    /**
     * Creates an attribute and registers it with a tag group.
     * 
     * @param tagGroup XmlGroup<XmlTag>
     * @param attrName String
     * @return XmlAttr
     */
    protected XmlAttr createAttr(XmlGroup<XmlTag> tagGroup, String attrName) {
        // One XmlAttr instance is shared by every tag in the group. An empty group still registers
        // it in allAttributes.
        XmlAttr newAttr = new XmlAttr(attrName);
        allAttributes.add(newAttr);
        List<XmlTag> tags = tagGroup.getElements();
        for (XmlTag xmlTag : tags) {
            xmlTag.addAttribute(newAttr);
        }
        return newAttr;
    }
}
