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
    private CrystalValue endRange;
    private String mask;
    private CrystalValue startRange;
    private ValueType valueType;

    static ParameterValueFilterInfo CreateBooleanFilter()
    {
        // TODO: behaviour
        return null;
    }

    static ParameterValueFilterInfo CreateStringFilter(String mask)
    {
        // TODO: behaviour
        return null;
    }

    CrystalValue getEndRange()
    {
        return this.endRange;
    }

    String getMask()
    {
        return this.mask;
    }

    CrystalValue getStartRange()
    {
        return this.startRange;
    }

    ValueType getValueType()
    {
        return this.valueType;
    }

    static ParameterValueFilterInfo CreateCurrencyFilter(CurrencyValue minSize, CurrencyValue maxSize)
    {
        // TODO: behaviour
        return null;
    }

    static ParameterValueFilterInfo CreateDateFilter(DateValue firstDate, DateValue lastDate)
    {
        // TODO: behaviour
        return null;
    }

    static ParameterValueFilterInfo CreateDateTimeFilter(DateTimeValue firstDateTime, DateTimeValue lastDateTime)
    {
        // TODO: behaviour
        return null;
    }

    static ParameterValueFilterInfo CreateNumberFilter(NumberValue minSize, NumberValue maxSize)
    {
        // TODO: behaviour
        return null;
    }

    static ParameterValueFilterInfo CreateTimeFilter(TimeValue firstTime, TimeValue lastTime)
    {
        // TODO: behaviour
        return null;
    }

    boolean isValidValue(FormulaValue discreteValue)
    {
        // TODO: behaviour
        return false;
    }
}
