/*
 * from_int returns the constant at that position of values().
 */
package com.dranetor.reports.reportdefinition;

public enum XmlAttributeValueType
{
    ;
    public static XmlAttributeValueType from_int(int index)
    {
        return values()[index];
    }
}
