/*
 * A data source's parameter field: its parameter definition, whether it has a current value, and
 * that value as a CrystalValue.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class DataSourceParameterField
{
    public ParameterDefinition getParameter()
    {
        return null;
    }

    public boolean hasCurrentValue()
    {
        return false;
    }

    public CrystalValue getCurrentValue()
    {
        return null;
    }
}
