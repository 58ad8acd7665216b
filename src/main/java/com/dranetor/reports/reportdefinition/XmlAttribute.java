/*
 * Collects the settings of one XML export attribute through setters: its name, type, value, value
 * type and default value. Each setter overwrites one field with its argument as given, null
 * included, and none checks another field.
 */
package com.dranetor.reports.reportdefinition;

public class XmlAttribute
{
    String attributeName;
    XmlAttributeType attributeType;
    String attributeValue;
    XmlAttributeValueType attributeValueType;
    String defaultValue;

    public void setAttributeName(String name)
    {
        this.attributeName = name;
    }

    public void setAttributeType(XmlAttributeType attributeType)
    {
        this.attributeType = attributeType;
    }

    public void setAttributeValue(String value)
    {
        this.attributeValue = value;
    }

    public void setAttributeValueType(XmlAttributeValueType attributeValueType)
    {
        this.attributeValueType = attributeValueType;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }
}
