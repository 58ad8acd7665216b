/*
 * Describes a drill-down into one group: its group path, primary and secondary condition fields
 * with their values, a first record number and record count, and whether it is the others group.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * What a drill-down data source is opened with.
 */
public interface IDrillDownParameters
{
    int getFirstPrintTimeRecordN();

    GroupPath getGroupPath();

    int getNRecords();

    FieldDefinition getPrimaryConditionField();

    CrystalValue getPrimaryConditionFieldValue();

    FieldDefinition getSecondaryConditionField();

    CrystalValue getSecondaryConditionFieldValue();

    boolean isOthersGroup();
}
