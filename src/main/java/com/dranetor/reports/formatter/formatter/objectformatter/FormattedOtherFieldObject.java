package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * The formatted other field object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedOtherFieldObject extends FormattedReportObject
{
    public FormattedOtherFieldObject()
    {
    }

    public FormattedOtherFieldObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, FieldObject fieldObject, IRow row, FormatterContext.FieldContext fieldContext)
    {
    }

    public static CrystalValue getDefaultUnknownFieldValue(ValueType valueType)
    {
        return null;
    }

    public String getWholeString()
    {
        return null;
    }
}
