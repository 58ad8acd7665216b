package com.jalrolor.reports.commands;

public class AreaSpacing
{
    private FormatObject formatObject;
    private FieldManager fieldManager;
    private String text;
    private FieldLink fieldLink;
    private FieldDefinition fieldDefinition;
    private LinkOptions linkOptions;

    public AreaSpacing(FormatObject formatObject)
    {
        this.formatObject = formatObject;
    }

    public AreaSpacing(FieldManager fieldManager, String text, FieldLink fieldLink, FieldDefinition fieldDefinition, LinkOptions linkOptions)
    {
        this.fieldManager = fieldManager;
        this.text = text;
        this.fieldLink = fieldLink;
        this.fieldDefinition = fieldDefinition;
        this.linkOptions = linkOptions;
    }
}
