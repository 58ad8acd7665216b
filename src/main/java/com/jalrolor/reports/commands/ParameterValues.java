/*
 * Keeps the values given to one parameter definition, with a description at each value's index,
 * and a list of labels. addValue, setNoValues and clearValues move it between unset (hasValues
 * false, count 0) and set (hasValues true, count from 0 upward).
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * The values given to one parameter: null values until set, an empty list when set to no values.
 */
public class ParameterValues implements Section, Area
{
    private ParameterDefinition parameterDefinition;
    private List<String> labels;
    private List<CrystalValue> values;
    private List<Object> descriptions;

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
        // Returns to the unset state, and leaves the labels as they were.
        this.values = null;
        this.descriptions = null;
    }

    public void setNoValues()
    {
        this.values = new ArrayList<CrystalValue>();
        this.descriptions = new ArrayList<Object>();
    }

    public void setLabels(List<String> labels)
    {
        this.labels = labels;
    }

    public void addValue(CrystalValue crystalValue, Object value)
    {
        if (this.values == null)
        {
            // The first value after a clear creates both lists, so hasValues turns true.
            setNoValues();
        }
        this.values.add(crystalValue);
        this.descriptions.add(value);
    }

    @Override
    public Object getParameterField()
    {
        return this.parameterDefinition;
    }

    @Override
    public boolean hasValues()
    {
        return this.values != null;
    }

    @Override
    public int getValueCount()
    {
        return this.values == null ? 0 : this.values.size();
    }

    @Override
    public CrystalValue getValue(int index)
    {
        // Call only when hasValues is true and index is below getValueCount; otherwise the null
        // list or List.get throws.
        return this.values.get(index);
    }
}
