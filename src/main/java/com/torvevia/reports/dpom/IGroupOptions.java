/*
 * Gives a group's condition field, its numeric condition and its name field.
 */
package com.torvevia.reports.dpom;

import com.dranetor.reports.reportdefinition.FieldDefinition;

public interface IGroupOptions
{
    FieldDefinition getConditionField();
    int getGroupCondition();
    FieldDefinition getGroupNameField();
}
