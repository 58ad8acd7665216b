package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.TextDefinition;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * The formatted string field object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedStringFieldObject extends FormattedReportObject
{
    public FormattedStringFieldObject()
    {
    }

    public FormattedStringFieldObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, FieldObject fieldObject, IRow row, FormatterContext.FieldContext fieldContext)
    {
    }

    public FieldObject getFieldObject()
    {
        return null;
    }

    public FontColourProperties fontColourProperties;

    public FieldProperties fieldProperties;

    public Object getObjectProperties()
    {
        return null;
    }

    protected TextDefinition buildTextDefinition(IRow dataRow, FormattingCaches formattingCaches) throws GeneralException
    {
        return null;
    }
}
