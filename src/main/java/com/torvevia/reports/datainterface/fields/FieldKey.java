package com.torvevia.reports.datainterface.fields;

public class FieldKey
{
    public FieldKey(FieldDefinitionType fieldDefinitionType, String name) {
        this.fieldDefinitionType = fieldDefinitionType;
        this.name = name;
    }
    private FieldDefinitionType fieldDefinitionType;
    private String name;
}
