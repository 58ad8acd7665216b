package com.jalrolor.reports.core.enums;

import com.dranetor.reports.common.value.ValueType;

/**
 * The group conditions a group field's value type allows, numbered as commands.EnglishConditions
 * labels them: a Boolean field has 7 (any change, change to Yes, ...), a date field 8 (daily ...
 * annually), a time field 4 (by second ... by AMPM), a date-time field the date ones and then the
 * time ones (12); a field of any other type is grouped on each value only (condition 0).
 */
public class GroupConditions {
    public static boolean isValid(int groupCondition, ValueType valueType) {
        final int count;
        if (valueType == ValueType.bool) {
            count = 7;
        } else if (valueType == ValueType.date) {
            count = 8;
        } else if (valueType == ValueType.time) {
            count = 4;
        } else if (valueType == ValueType.dateTime) {
            count = 12;
        } else {
            count = 1;
        }
        return groupCondition >= 0 && groupCondition < count;
    }
}
