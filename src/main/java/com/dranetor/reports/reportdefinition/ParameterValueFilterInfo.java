package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;

/**
 * The values that a parameter accepts: its value type and the range that its values (or, for
 * strings, their lengths) must lie in, with the edit mask of string values.
 */
public class ParameterValueFilterInfo
{
    CrystalValue endRange;
    String mask;
    CrystalValue startRange;
    ValueType valueType;

    ParameterValueFilterInfo(ValueType valueType, CrystalValue startRange, CrystalValue endRange, String mask)
    {
        this.valueType = valueType;
        this.startRange = startRange;
        this.endRange = endRange;
        this.mask = mask;
    }

    public static ParameterValueFilterInfo CreateBooleanFilter()
    {
        return new ParameterValueFilterInfo(ValueType.bool, null, null, null);
    }

    public static ParameterValueFilterInfo CreateStringFilter(String mask)
    {
        return new ParameterValueFilterInfo(ValueType.string, null, null, mask);
    }

    /**
     * A string filter on the length of the values.
     */
    public static ParameterValueFilterInfo CreateStringFilter(NumberValue minSize, NumberValue maxSize)
    {
        return new ParameterValueFilterInfo(ValueType.string, minSize, maxSize, null);
    }

    public CrystalValue getEndRange()
    {
        return this.endRange;
    }

    public String getMask()
    {
        return this.mask;
    }

    public CrystalValue getStartRange()
    {
        return this.startRange;
    }

    public ValueType getValueType()
    {
        return this.valueType;
    }

    public static ParameterValueFilterInfo CreateCurrencyFilter(CurrencyValue minSize, CurrencyValue maxSize)
    {
        return new ParameterValueFilterInfo(ValueType.currency, minSize, maxSize, null);
    }

    public static ParameterValueFilterInfo CreateDateFilter(DateValue firstDate, DateValue lastDate)
    {
        return new ParameterValueFilterInfo(ValueType.date, firstDate, lastDate, null);
    }

    public static ParameterValueFilterInfo CreateDateTimeFilter(DateTimeValue firstDateTime, DateTimeValue lastDateTime)
    {
        return new ParameterValueFilterInfo(ValueType.dateTime, firstDateTime, lastDateTime, null);
    }

    public static ParameterValueFilterInfo CreateNumberFilter(NumberValue minSize, NumberValue maxSize)
    {
        return new ParameterValueFilterInfo(ValueType.number, minSize, maxSize, null);
    }

    public static ParameterValueFilterInfo CreateTimeFilter(TimeValue firstTime, TimeValue lastTime)
    {
        return new ParameterValueFilterInfo(ValueType.time, firstTime, lastTime, null);
    }

    /**
     * True where the value lies in the range, ends included; a string is measured by its length.
     * A missing end leaves that side open, and a null value is not checked here.
     */
    public boolean isValidValue(FormulaValue discreteValue)
    {
        if (discreteValue == null)
        {
            return true;
        }
        CrystalValue value = discreteValue;
        if (this.valueType == ValueType.string && discreteValue instanceof StringValue)
        {
            value = NumberValue.fromDouble(((StringValue) discreteValue).getString().length());
        }
        if (this.startRange != null && CrystalValue.compare(value, this.startRange, null) < 0)
        {
            return false;
        }
        return this.endRange == null || CrystalValue.compare(value, this.endRange, null) <= 0;
    }
}
