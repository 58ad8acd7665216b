package com.dranetor.reports.reportdefinition;

/**
 * A field embedded in a paragraph.
 */
public class FieldElement extends ParagraphElement
{
    private int characterSpacing;
    private FieldDefinition fieldDefinition;
    private FieldProperties fieldProperties;
    private FontColourProperties fontColour;

    public int getCharacterSpacing()
    {
        return this.characterSpacing;
    }

    public FieldDefinition getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    public FieldProperties getFieldProperties()
    {
        return this.fieldProperties;
    }

    void setFieldDefinition(FieldDefinition fieldDef)
    {
        this.fieldDefinition = fieldDef;
    }

    void setFieldProperties(FieldProperties fieldProps)
    {
        this.fieldProperties = fieldProps;
    }

    void setFontColour(FontColourProperties fontColour)
    {
        this.fontColour = fontColour;
    }

    private int characterSpacing;
    private FieldDefinition fieldDefinitionBeingFormatted;

    void setCharacterSpacing(int index)
    {
        this.characterSpacing = index;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition fieldDefinition)
    {
        this.fieldDefinitionBeingFormatted = fieldDefinition;
    }
}
