/*
 * Declares an SQL expression field: its names, text, full value type, size and a list of tables.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.ValueType;
import java.util.List;

public interface IDFSQLExpressionField
{
    int getFieldSize();
    String getFullName();
    ValueType getFullValueType();
    String getName();
    List<? extends IDFTable> getTables();
    String getText();
}
