package com.dranetor.reports.reportdefinition;

/**
 * A report object that shows the value of a field.
 */
public class FieldObject extends ReportObject
{
    FieldDefinition fieldDefinition;
    FieldProperties fieldProperties = new FieldProperties();
    FontColourProperties fontColour = new FontColourProperties();
    int height;
    boolean hasValidFieldDefinition = true;
    int mappedFieldDefinitionType;
    int mappedFieldDefinitionIndex;
    int variableMemberBufferLength;
    byte[] variableMemberBuffer;
    boolean canGrow;

    FieldObject(IReportObjectContainer reportObjContainer, Object value, Object value2)
    {
        this.placeIn(reportObjContainer);
    }

    /**
     * Also the fields that the format formulas of the object's value options and of its font and
     * colour use, so that the records hold them.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void buildDependencyFieldSet(java.util.Set set, DependencyFieldSetOptions options)
    {
        super.buildDependencyFieldSet(set, options);
        if (options.includeFormattingFormulas && this.fieldProperties != null)
        {
            this.fieldProperties.buildDependencyFieldSet(set, options);
        }
        if (options.includeFormattingFormulas && this.fontColour != null)
        {
            this.fontColour.buildDependencyFieldSet(set, options);
        }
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

    /**
     * A value that may grow over several lines is laid out as text.
     */
    public boolean needsTextLayout()
    {
        return this.canGrow;
    }

    public void setCanGrow(boolean canGrow)
    {
        this.canGrow = canGrow;
    }

    public void setFieldDefinition(FieldDefinition definition)
    {
        this.fieldDefinition = definition;
    }

    void setReportObjectBeingFormatted()
    {
        if (this.fieldProperties != null)
        {
            this.fieldProperties.setReportObjectBeingFormatted(this);
        }
    }

    FieldDefinition fieldDefinitionBeingFormatted;

    /**
     * An object whose format no formula changes looks alike in every row, so its formatted form
     * may be kept.
     */
    public boolean canCacheFormattedFieldObject()
    {
        return (this.fieldProperties == null || !this.fieldProperties.hasFormattingFormulas())
               && (this.fontColour == null || !this.fontColour.hasFormattingFormulas())
               && (this.getAdornment() == null || !this.getAdornment().hasFormattingFormulas());
    }

    /**
     * A string that is shown on one line as it stands: no line break or tab in it, and an object
     * that does not grow.
     */
    public boolean isSimpleStringObject(String fv, FontColourProperties fontColour)
    {
        return fv != null && !this.canGrow && fv.indexOf('\n') < 0 && fv.indexOf('\r') < 0 && fv.indexOf('\t') < 0;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition fieldDefinition)
    {
        this.fieldDefinitionBeingFormatted = fieldDefinition;
    }
}
