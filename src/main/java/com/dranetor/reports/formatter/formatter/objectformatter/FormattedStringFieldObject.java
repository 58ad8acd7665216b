package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.TextDefinition;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * A field object formatted as text: the field's font and field properties, and the row whose
 * value it shows. Its text definition is built from the row on first use; subclasses say how.
 */
public class FormattedStringFieldObject extends AbstractFormattedTextualObject
{
    protected FontColourProperties fontColourProperties;

    protected FieldProperties fieldProperties;

    private final IRow dataRow;

    public FormattedStringFieldObject(FormattedObjectState formattingState, FormattedObjectState renderingState, FieldObject fieldObject, IRow row, FormattingContext.FieldContext fieldContext)
    {
        super(formattingState, renderingState, fieldObject, fieldContext);
        this.dataRow = row;
        this.fontColourProperties = fieldContext.getFontColourProperties() != null ? fieldContext.getFontColourProperties() : fieldObject.getFontColour();
        this.fieldProperties = fieldContext.getFieldProperties() != null ? fieldContext.getFieldProperties() : fieldObject.getFieldProperties();
    }

    public FieldObject getFieldObject()
    {
        return (FieldObject) getInternalFormattedObject();
    }

    protected TextDefinition getTextDefinition()
    {
        if (textDefinition == null) {
            textDefinition = buildTextDefinition(dataRow, null);
        }
        return textDefinition;
    }

    /** Builds the text the field shows for the row; a plain string field has none of its own. */
    protected TextDefinition buildTextDefinition(IRow dataRow, FormattingCaches formattingCaches) throws GeneralException
    {
        return null;
    }
}
