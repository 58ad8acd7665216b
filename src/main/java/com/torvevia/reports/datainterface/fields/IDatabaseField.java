/*
 * Declares what the engine asks of a database field: its key, names, path, table, and flags for
 * server aggregation, calendar dates, constants and recurring evaluation.
 */
package com.torvevia.reports.datainterface.fields;

import com.torvevia.reports.datamodel.IDFTable;

public interface IDatabaseField
{
    boolean isServerAggregatable();
    FieldDefinitionType getFieldType();
    void setTable(IDFTable table);
    String getTechnicalName();
    FieldKey getFieldKey();
    void generateFieldKey();
    String getFormulaForm();
    boolean isCalendarDate();
    boolean isConstantField();
    boolean isRecurringField();
    com.dranetor.reports.common.EvaluationType getEvaluationType();
    String[] getFullPath();
    String getResultObjectUuid();
    String getDimensionTechnicalName();
    String getLowerFullName();
}
