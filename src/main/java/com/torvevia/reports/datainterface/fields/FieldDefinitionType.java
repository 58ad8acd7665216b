package com.torvevia.reports.datainterface.fields;

public enum FieldDefinitionType
{
    database, formula, parameter, unknown;
    public static FieldDefinitionType from_int(int value) { return values()[value]; }
    public int value() { return ordinal(); }
}
