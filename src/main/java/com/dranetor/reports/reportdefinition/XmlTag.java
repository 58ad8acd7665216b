package com.dranetor.reports.reportdefinition;

public class XmlTag
{
    private String tagName;
    private boolean xmlTagCustomized;

    void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    void setXmlTagCustomized(boolean flag)
    {
        this.xmlTagCustomized = flag;
    }

    private boolean xmlTagSuppressedFlag;

    boolean addAttribute(XmlAttribute xmlAttribute)
    {
        // TODO: behaviour
        return false;
    }

    void setXmlTagSuppressedFlag(boolean flag)
    {
        this.xmlTagSuppressedFlag = flag;
    }
}
