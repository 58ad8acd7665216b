package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;

public class ParameterValueFilterInfo
{
    CrystalValue endRange;
    String mask;
    CrystalValue startRange;
    ValueType valueType;

    public static ParameterValueFilterInfo CreateBooleanFilter()
    {
        // TODO: behaviour
        return null;
    }

    public static ParameterValueFilterInfo CreateStringFilter(String mask)
    {
        // TODO: behaviour
        return null;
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
        // TODO: behaviour
        return null;
    }

    public static ParameterValueFilterInfo CreateDateFilter(DateValue firstDate, DateValue lastDate)
    {
        // TODO: behaviour
        return null;
    }

    public static ParameterValueFilterInfo CreateDateTimeFilter(DateTimeValue firstDateTime, DateTimeValue lastDateTime)
    {
        // TODO: behaviour
        return null;
    }

    public static ParameterValueFilterInfo CreateNumberFilter(NumberValue minSize, NumberValue maxSize)
    {
        // TODO: behaviour
        return null;
    }

    public static ParameterValueFilterInfo CreateTimeFilter(TimeValue firstTime, TimeValue lastTime)
    {
        // TODO: behaviour
        return null;
    }

    public boolean isValidValue(FormulaValue discreteValue)
    {
        // TODO: behaviour
        return false;
    }
}
