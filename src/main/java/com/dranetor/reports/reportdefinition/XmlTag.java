package com.dranetor.reports.reportdefinition;

public class XmlTag
{
    String tagName;
    boolean xmlTagCustomized;

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public void setXmlTagCustomized(boolean flag)
    {
        this.xmlTagCustomized = flag;
    }

    boolean xmlTagSuppressedFlag;

    public boolean addAttribute(XmlAttribute xmlAttribute)
    {
        // TODO: behaviour
        return false;
    }

    public void setXmlTagSuppressedFlag(boolean flag)
    {
        this.xmlTagSuppressedFlag = flag;
    }
}
