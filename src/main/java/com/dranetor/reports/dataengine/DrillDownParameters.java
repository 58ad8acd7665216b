/*
 * Holds the values that identify one drilled-down group. The constructor sets them once and the
 * getters read them back; with every field private and no setter, an instance never changes after
 * construction. The no-argument constructor leaves the path, condition fields and values null, the
 * counts 0 and othersGroup false.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDrillDownParameters;

/**
 * What a drill-down data source shows: the group drilled into, its first record at print time
 * and its number of records, the group's condition fields with their values, and whether it is
 * the "others" group.
 */
public class DrillDownParameters implements IDrillDownParameters
{
    private GroupPath groupPath;

    private int firstPrintTimeRecordN;

    private int nRecords;

    private FieldDefinition primaryConditionField;

    private CrystalValue primaryConditionFieldValue;

    private FieldDefinition secondaryConditionField;

    private CrystalValue secondaryConditionFieldValue;

    private boolean othersGroup;

    public DrillDownParameters()
    {
    }

    /**
     * Stores each argument as given, with no null or range check: a null path or a negative count
     * is kept as it is. The field and value objects are held by reference.
     */
    public DrillDownParameters(GroupPath groupPath, int firstPrintTimeRecordN, int nRecords, FieldDefinition primaryConditionField, CrystalValue primaryConditionFieldValue, FieldDefinition secondaryConditionField, CrystalValue secondaryConditionFieldValue, boolean othersGroup)
    {
        this.groupPath = groupPath;
        this.firstPrintTimeRecordN = firstPrintTimeRecordN;
        this.nRecords = nRecords;
        this.primaryConditionField = primaryConditionField;
        this.primaryConditionFieldValue = primaryConditionFieldValue;
        this.secondaryConditionField = secondaryConditionField;
        this.secondaryConditionFieldValue = secondaryConditionFieldValue;
        this.othersGroup = othersGroup;
    }

    public int getFirstPrintTimeRecordN()
    {
        return this.firstPrintTimeRecordN;
    }

    public int getNRecords()
    {
        return this.nRecords;
    }

    /**
     * DataSourceParameters takes this path, instead of the root group path, as the data source's
     * group whenever it holds drill-down parameters, and reads the group level from it.
     */
    public GroupPath getGroupPath()
    {
        return this.groupPath;
    }

    public FieldDefinition getPrimaryConditionField()
    {
        return this.primaryConditionField;
    }

    public CrystalValue getPrimaryConditionFieldValue()
    {
        return this.primaryConditionFieldValue;
    }

    public FieldDefinition getSecondaryConditionField()
    {
        return this.secondaryConditionField;
    }

    public CrystalValue getSecondaryConditionFieldValue()
    {
        return this.secondaryConditionFieldValue;
    }

    public boolean isOthersGroup()
    {
        return this.othersGroup;
    }
}
