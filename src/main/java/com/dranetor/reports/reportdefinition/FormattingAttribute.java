/*
 * Holds one formatting change as an immutable record: the property enum, either a fixed value or a
 * format formula description, and whether a null value counts as a valid setting.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * One formatting property as a change to apply: the property, its value and its format formula.
 */
public class FormattingAttribute<T>
{
    final Enum<?> attributeName;
    final CrystalValue value;
    final FormulaDescription formatFormulaInfo;
    /**
     * Package-private with no getter, so only code in this package can read it.
     */
    final boolean treatNullValueAsValid;

    public FormattingAttribute(Enum<?> attributeName, CrystalValue value)
    {
        this(attributeName, value, null, false);
    }

    /**
     * Leaves the value null and the null flag false, so only the formula describes the change.
     */
    public FormattingAttribute(Enum<?> attributeName, FormulaDescription formatFormulaInfo)
    {
        this(attributeName, null, formatFormulaInfo, false);
    }

    public FormattingAttribute(Enum<?> attributeName, CrystalValue value, FormulaDescription formatFormulaInfo, boolean treatNullValueAsValid)
    {
        this.attributeName = attributeName;
        this.value = value;
        this.formatFormulaInfo = formatFormulaInfo;
        this.treatNullValueAsValid = treatNullValueAsValid;
    }

    public Enum<?> getName()
    {
        return this.attributeName;
    }

    public CrystalValue getValue()
    {
        return this.value;
    }

    public FormulaDescription getFormatFormulaInfo()
    {
        return this.formatFormulaInfo;
    }
}
