package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDrillDownParameters;

/**
 * The drill down parameters of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DrillDownParameters implements IDrillDownParameters
{
    public DrillDownParameters()
    {
    }

    public DrillDownParameters(String text, int value, int value2, FieldDefinition fieldDefinition, CrystalValue crystalValue, FieldDefinition fieldDefinition2, CrystalValue crystalValue2, boolean flag)
    {
    }

    public int getFirstPrintTimeRecordN()
    {
        return 0;
    }

    public int getNRecords()
    {
        return 0;
    }

    public GroupPath getGroupPath()
    {
        return null;
    }

    public FieldDefinition getPrimaryConditionField()
    {
        return null;
    }

    public CrystalValue getPrimaryConditionFieldValue()
    {
        return null;
    }

    public FieldDefinition getSecondaryConditionField()
    {
        return null;
    }

    public CrystalValue getSecondaryConditionFieldValue()
    {
        return null;
    }

    public boolean isOthersGroup()
    {
        return false;
    }
}
