package com.dranetor.reports.reportdefinition;

public class XmlAttribute
{
    private String attributeName;
    private XmlAttributeType attributeType;
    private String attributeValue;
    private XmlAttributeValueType attributeValueType;
    private String defaultValue;

    void setAttributeName(String name)
    {
        this.attributeName = name;
    }

    void setAttributeType(XmlAttributeType attributeType)
    {
        this.attributeType = attributeType;
    }

    void setAttributeValue(String value)
    {
        this.attributeValue = value;
    }

    void setAttributeValueType(XmlAttributeValueType attributeValueType)
    {
        this.attributeValueType = attributeValueType;
    }

    void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }
}
