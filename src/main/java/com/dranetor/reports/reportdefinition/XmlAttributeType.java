package com.dranetor.reports.reportdefinition;

public enum XmlAttributeType
{
    ;
    static XmlAttributeType from_int(int index)
    {
        return values()[index];
    }
}
