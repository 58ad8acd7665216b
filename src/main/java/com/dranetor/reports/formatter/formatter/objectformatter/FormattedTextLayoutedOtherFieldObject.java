package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.FieldObject;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * A non-string field object whose value needs text layout (it may wrap or grow): formatted as
 * the simple field object is, then laid out as text.
 */
public class FormattedTextLayoutedOtherFieldObject extends FormattedOtherFieldObject
{
    public FormattedTextLayoutedOtherFieldObject(FormattedObjectState formattingState, FormattedObjectState renderingState, FieldObject fieldObject, IRow row, FormattingContext.FieldContext fieldContext)
    {
        super(formattingState, renderingState, fieldObject, row, fieldContext);
    }
}
