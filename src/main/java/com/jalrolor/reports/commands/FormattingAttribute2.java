/*
 * Describes one formatting attribute by name, with an optional fixed value, optional
 * format-formula info, and a flag that lets a null value still count as valid. All fields are
 * public and final, and the four shorter constructors all pass through to the full one with null
 * or false for what they leave out. equals and hashCode compare the same four fields.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class FormattingAttribute2
{

    public FormattingAttribute2(String attributeName, CrystalValue value, FormulaInfo2 formatFormulaInfo, boolean treatNullAsValid)
    {
        this.attributeName = attributeName;
        this.value = value;
        this.formatFormulaInfo = formatFormulaInfo;
        this.treatNullValueAsValid = treatNullAsValid;
    }

    public FormattingAttribute2(String attribueName, CrystalValue value, FormulaInfo2 formatFormulaInfo)
    {
        this(attribueName, value, formatFormulaInfo, false);
    }

    public FormattingAttribute2(String attribueName, CrystalValue value)
    {
        this(attribueName, value, null, false);
    }

    public FormattingAttribute2(String attribueName, CrystalValue value, boolean treatNullAsValid)
    {
        this(attribueName, value, null, treatNullAsValid);
    }

    public FormattingAttribute2(String attribueName, FormulaInfo2 formatFormulaInfo)
    {
        this(attribueName, null, formatFormulaInfo, false);
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("FormattingAttribute:");
        b.append("<attributeName=" + attributeName + ">");
        b.append("<value=" + value + ">");
        b.append("<treatNullValueAsValid=" + treatNullValueAsValid + ">");
        b.append("<formatFormulaInfo=" + formatFormulaInfo + ">");
        return b.toString();
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    public CrystalValue getValue()
    {
        return value;
    }

    public FormulaInfo2 getFormatFormulaInfo()
    {
        return formatFormulaInfo;
    }

    /**
     * Valid when a value is present, or when nulls were declared acceptable. For example, an
     * attribute built with only a formula info has a null value and false flag, so it is not
     * valid.
     */
    public boolean isValid()
    {
        return treatNullValueAsValid || value != null;
    }

    public boolean hasFormatFormulaInfo()
    {
        return formatFormulaInfo != null;
    }

    public boolean isPlaceholder()
    {
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The classes must match exactly, so a subclass instance never equals a
        // FormattingAttribute2, even with the same fields.
        if(obj == null || !getClass().equals(obj.getClass()))
        {
            return false;
        }
        if(this == obj)
        {
            return true;
        }
        // attributeName is dereferenced directly here, while hashCode guards it against null.
        FormattingAttribute2 attr = (FormattingAttribute2) obj;
        if(!attributeName.equals(attr.attributeName))
        {
            return false;
        }
        if(treatNullValueAsValid != attr.treatNullValueAsValid)
        {
            return false;
        }
        // Value and formula info are compared on both sides. A null equals only another null.
        if(value != attr.value)
        {
            if(value == null || !value.equals(attr.value))
            {
                return false;
            }
        }
        if(formatFormulaInfo != attr.formatFormulaInfo)
        {
            if(formatFormulaInfo == null || !formatFormulaInfo.equals(attr.formatFormulaInfo))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses the usual 17/37 scheme over the same fields equals compares, so equal attributes
        // hash alike. The flag adds 1 or 0.
        int result = 17;
        result = 37 * result + (attributeName == null ? 0 : attributeName.hashCode());
        result = 37 * result + (treatNullValueAsValid ? 1 : 0);
        result = 37 * result + (value == null ? 0 : value.hashCode());
        result = 37 * result + (formatFormulaInfo == null ? 0 : formatFormulaInfo.hashCode());
        return result;
    }

    public final String attributeName;
    public final CrystalValue value;
    public final boolean treatNullValueAsValid;
    public final FormulaInfo2 formatFormulaInfo;

    public String getName()
    {
        return getAttributeName();
    }
}
