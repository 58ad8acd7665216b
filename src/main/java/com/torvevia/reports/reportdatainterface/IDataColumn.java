/*
 * Describes a data column by field definition, name, group level and formatting flag.
 */
package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.reportdefinition.FieldDefinition;

public interface IDataColumn
{
    FieldDefinition getFieldDefinition();
    String getFieldName();
    int getGroupLevel();
    boolean isFormattedValue();
}
