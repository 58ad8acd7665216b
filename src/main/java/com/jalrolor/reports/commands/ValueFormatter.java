package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

public class ValueFormatter
{
    /**
     * A group condition as a formula names it: its English label ("monthly"), "" where the
     * field's type has none.
     */
    public static String format(ValueType valueType, int value)
    {
        return EnglishConditions.conditionLabel(valueType, value);
    }
}
