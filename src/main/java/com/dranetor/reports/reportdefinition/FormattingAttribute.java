package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;

/**
 * One formatting property: its name and its value or formula.
 */
public class FormattingAttribute<T>
{
    String attributeName;
    FormulaDescription formatFormulaInfo;
    boolean treatNullValueAsValid;
    Object value;
    private Enum<?> name;

    FormulaDescription getFormatFormulaInfo()
    {
        return this.formatFormulaInfo;
    }

    Enum<?> getName()
    {
        return this.name;
    }

    CrystalValue getValue()
    {
        // TODO: behaviour
        return null;
    }

    FormattingAttribute(T#1 enumValue, CrystalValue value, FormulaDescription newInfo, boolean flag)
    {
    }

    public FormattingAttribute(ReportPartBookmarkEnum reportPartBookmarkEnum, StringValue stringValue)
    {
    }
}
