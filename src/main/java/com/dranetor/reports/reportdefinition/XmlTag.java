/*
 * Holds an XML export tag's name, its customized and suppressed flags, and its attributes in the
 * order they were added, each attribute object at most once.
 */
package com.dranetor.reports.reportdefinition;

public class XmlTag
{
    String tagName;
    boolean xmlTagCustomized;

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public void setXmlTagCustomized(boolean xmlTagCustomized)
    {
        this.xmlTagCustomized = xmlTagCustomized;
    }

    boolean xmlTagSuppressedFlag;
    final java.util.List<XmlAttribute> attributes = new java.util.ArrayList<XmlAttribute>();

    public boolean addAttribute(XmlAttribute xmlAttribute)
    {
        // contains compares with equals, which XmlAttribute does not override, so only the same
        // object counts as a duplicate; adding it again returns false and leaves the list
        // unchanged.
        if (this.attributes.contains(xmlAttribute))
        {
            return false;
        }
        return this.attributes.add(xmlAttribute);
    }

    public void setXmlTagSuppressedFlag(boolean xmlTagSuppressedFlag)
    {
        this.xmlTagSuppressedFlag = xmlTagSuppressedFlag;
    }
}
