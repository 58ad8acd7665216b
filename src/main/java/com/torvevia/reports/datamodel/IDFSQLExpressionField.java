package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.ValueType;

public interface IDFSQLExpressionField
{
    int getFieldSize();
    String getFullName();
    ValueType getFullValueType();
    String getName();
    Object getTables();
    String getText();
}
