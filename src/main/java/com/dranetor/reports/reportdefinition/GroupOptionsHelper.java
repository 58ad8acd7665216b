package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.EnglishConditions;

public class GroupOptionsHelper
{
    public static int GetEnglishCondition(String conditionText, ValueType valueType)
    {
        // A group condition is named in a formula by its English label, such as "monthly" or
        // "by hour"; the labels and their codes are the commands' own.
        return EnglishConditions.parseCondition(conditionText, valueType);
    }
}
