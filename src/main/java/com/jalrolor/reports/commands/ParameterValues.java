package com.jalrolor.reports.commands;

import java.util.List;
import com.dranetor.reports.common.value.CrystalValue;

public class ParameterValues
{
    private ParameterDefinition parameterDefinition;
    private List<String> labels;

    public ParameterValues(ParameterDefinition parameterDefinition)
    {
        this.parameterDefinition = parameterDefinition;
    }

    public ParameterDefinition getParameterDefinition()
    {
        return this.parameterDefinition;
    }

    public void clearValues()
    {
    }

    public void setNoValues()
    {
    }

    public void setLabels(List<String> labels)
    {
        this.labels = labels;
    }

    public void addValue(CrystalValue crystalValue, Object value)
    {
    }
}
