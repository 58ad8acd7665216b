package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;

/**
 * The drill down parameters of the report engine.
 */
public class DrillDownParameters
{
    public DrillDownParameters()
    {
    }

    public DrillDownParameters(String text, int value, int value2, FieldDefinition fieldDefinition, CrystalValue crystalValue, FieldDefinition fieldDefinition2, CrystalValue crystalValue2, boolean flag)
    {
    }
}
