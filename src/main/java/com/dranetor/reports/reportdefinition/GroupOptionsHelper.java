package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;

public class GroupOptionsHelper
{
    public static int GetEnglishCondition(String conditionText, ValueType valueType)
    {
        // TODO: behaviour
        return 0;
    }
}
