/*
 * Holds what a paragraph needs to draw one field: its definition, display properties, character
 * spacing and font colour, each set by a plain setter that stores the reference it is given as is.
 * A separate package-private field holds the definition currently being formatted.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A field embedded in a paragraph.
 */
public class FieldElement extends ParagraphElement
{
    /**
     * Stays 0 until setCharacterSpacing is called.
     */
    int characterSpacing;
    FieldDefinition fieldDefinition;
    FieldProperties fieldProperties;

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

    public void setFieldDefinition(FieldDefinition fieldDef)
    {
        this.fieldDefinition = fieldDef;
    }

    public void setFieldProperties(FieldProperties fieldProps)
    {
        this.fieldProperties = fieldProps;
    }

    public void setFontColour(FontColourProperties fontColour)
    {
        // fontColour is not declared in this class, so this writes a field inherited through
        // ParagraphElement.
        this.fontColour = fontColour;
    }

    /**
     * Separate from fieldDefinition, and set only by the package-private setter below.
     */
    FieldDefinition fieldDefinitionBeingFormatted;

    public void setCharacterSpacing(int index)
    {
        this.characterSpacing = index;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition fieldDefinition)
    {
        this.fieldDefinitionBeingFormatted = fieldDefinition;
    }
}
