package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.FieldObject;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * The formatted text layouted other field object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedTextLayoutedOtherFieldObject extends FormattedReportObject
{
    public FormattedTextLayoutedOtherFieldObject()
    {
    }

    public FormattedTextLayoutedOtherFieldObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, FieldObject fieldObject, IRow row, FormatterContext.FieldContext fieldContext)
    {
    }
}
