package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.Locale;

public class FormattedFieldValue
{
    String wholeString;

    public String getWholeString()
    {
        return this.wholeString;
    }

    public static CrystalValue FormatGroupNameFieldValue(CrystalValue cv, IGroupOptions options, boolean flag, FieldProperties fp, Locale locale)
    {
        // TODO: behaviour
        return null;
    }

    public static CrystalValue adjustValueForGroupingPeriod(CrystalValue value, ValueType vt, int groupCondition, boolean showLastDateInPeriod)
    {
        // TODO: behaviour
        return null;
    }

    public static FormattedFieldValue formatValue(CrystalValue cv, ValueType valueType, FieldProperties fp, Locale locale, boolean flag)
    {
        // TODO: behaviour
        return null;
    }

    public static FormattedFieldValue formatValue(CrystalValue jrcValue, ValueType baseValueType, FieldProperties fp, Object value, Locale locale, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
