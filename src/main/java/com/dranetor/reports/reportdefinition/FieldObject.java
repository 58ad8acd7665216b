package com.dranetor.reports.reportdefinition;

/**
 * A report object that shows the value of a field.
 */
public class FieldObject extends ReportObject
{
    FieldDefinition fieldDefinition;
    FieldProperties fieldProperties;
    FontColourProperties fontColour;
    int height;
    boolean hasValidFieldDefinition = true;
    int mappedFieldDefinitionType;
    int mappedFieldDefinitionIndex;
    int variableMemberBufferLength;
    byte[] variableMemberBuffer;
    boolean canGrow;

    FieldObject(IReportObjectContainer reportObjContainer, Object value, Object value2)
    {
    }

    public FieldDefinition getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    public FieldProperties getFieldProperties()
    {
        return this.fieldProperties;
    }

    public FontColourProperties getFontColour()
    {
        return this.fontColour;
    }

    public int getHeight()
    {
        return this.height;
    }

    public boolean hasValidFieldDefinition()
    {
        return this.hasValidFieldDefinition;
    }

    public boolean needsTextLayout()
    {
        // TODO: behaviour
        return false;
    }

    public void setCanGrow(boolean flag)
    {
        this.canGrow = flag;
    }

    public void setFieldDefinition(FieldDefinition definition)
    {
        this.fieldDefinition = definition;
    }

    void setReportObjectBeingFormatted()
    {
        // TODO: behaviour
    }

    FieldDefinition fieldDefinitionBeingFormatted;

    public boolean canCacheFormattedFieldObject()
    {
        // TODO: behaviour
        return false;
    }

    public boolean isSimpleStringObject(String fv, FontColourProperties fontColour)
    {
        // TODO: behaviour
        return false;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition fieldDefinition)
    {
        this.fieldDefinitionBeingFormatted = fieldDefinition;
    }
}
