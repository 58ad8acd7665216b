/*
 * from_int returns the constant at that position of values().
 */
package com.dranetor.reports.reportdefinition;

public enum XmlAttributeType
{
    ;
    public static XmlAttributeType from_int(int index)
    {
        return values()[index];
    }
}
