package com.jalrolor.reports.core.enums;

import com.dranetor.reports.common.value.ValueType;

public class GroupConditions {
    public static boolean isValid(int groupCondition, ValueType valueType) {
        return false;
    }
}
